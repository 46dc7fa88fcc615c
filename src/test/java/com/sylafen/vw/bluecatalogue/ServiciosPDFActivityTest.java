/*
 * Checks the after-sales screen. The first list shows a header and the two service names. The
 * second list has one row for the service app, and tapping it opens that app's store link as a
 * view intent.
 */
package com.sylafen.vw.bluecatalogue;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: after-sales services and the service app. */
@RunWith(RobolectricTestRunner.class)
public class ServiciosPDFActivityTest {

	@Test
	public void listsServicesAndOpensServiceAppStore() {
		ServiciosPDFActivity activity = Robolectric.buildActivity(ServiciosPDFActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.list);
		assertEquals(1, list.getHeaderViewsCount());
		// The three items include the header, so the service names are read from positions 1 and
		// 2.
		assertEquals(3, list.getAdapter().getCount());
		String[] names = { "Plan de mantenimiento", "Garantía" };
		for (int i = 0; i < 2; i++)
			assertEquals(names[i], ((TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.label)).getText().toString());

		ListView list2 = activity.findViewById(R.id.list2);
		assertEquals(1, list2.getAdapter().getCount());
		assertEquals(activity.getString(R.string.vwServiceApp), ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.label_row)).getText().toString());
		// Calling performItemClick with the row view and position 0 fires the list's item listener
		// as a tap would.
		list2.performItemClick(list2.getAdapter().getView(0, null, list2), 0, 0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(activity.getString(R.string.uriAppServicios), store.getDataString());
	}
}
