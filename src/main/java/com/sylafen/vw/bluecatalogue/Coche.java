package com.sylafen.vw.bluecatalogue;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Car passed between screens as the "coche" intent extra.
 */
public class Coche  implements Serializable{
	/**
	 * Kept fixed so that serialized copies still read after compatible field changes. The map
	 * fields must stay Serializable.
	 */
	private static final long serialVersionUID = 5149517206519895290L;
	private String nombre;
	private String vwid;
	private HashMap<String, String> fotos;
	private HashMap<String, String> catalogos;
	private String testDriveUrl;
	private boolean comercial;
	private boolean escaneado=false;
	
	
	/**
	 * Keeps the given maps themselves, not copies. Either map may be null, and the add methods
	 * create it on first use. escaneado starts false.
	 */
	public Coche(String vwid, String name , HashMap<String, String> fotos, HashMap<String, String> catalogos, String urlTestDrive, boolean comercial){
		this.vwid=vwid;
		this.nombre=name;
		this.fotos=fotos;
		this.catalogos=catalogos;
		this.testDriveUrl=urlTestDrive;
		this.comercial=comercial;
				
	}
	
	/**
	 * Leaves out the test drive URL, comercial and escaneado.
	 */
	public String toString(){
		StringBuffer sb=new StringBuffer();
		sb.append("nombre:");
		sb.append(nombre);
		sb.append("\nvwid:");
		sb.append(vwid);
		sb.append("\nfotos:");
		sb.append(fotos);
		sb.append("\ncatalogos:");
		sb.append(catalogos);
		
		
		return sb.toString();
	}


	public boolean isEscaneado() {
		return escaneado;
	}
	public void setEscaneado(boolean escaneado) {
		this.escaneado = escaneado;
	}


	/**
	 * @return the testDriveUrl
	 */
	public String getTestDriveUrl() {
		return testDriveUrl;
	}
	/**
	 * @param testDriveUrl the testDriveUrl to set
	 */
	public void setTestDriveUrl(String testDriveUrl) {
		this.testDriveUrl = testDriveUrl;
	}
	/**
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}
	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	/**
	 * @return the comercial
	 */
	public boolean getComercial() {
		return comercial;
	}
	/**
	 * @param comercial the comercial to set
	 */
	public void setComercial(boolean comercial) {
		this.comercial = comercial;
	}
	/**
	 * @return the vwid
	 */
	public String getVwid() {
		return vwid;
	}
	/**
	 * @param vwid the vwid to set
	 */
	public void setVwid(String vwid) {
		this.vwid = vwid;
	}
	/**
	 * @return the photo stored under the given key
	 */
	public String getFoto(String tFoto) {
		// Throws NullPointerException while fotos is null, that is, when built with null and
		// nothing added yet.
		return fotos.get(tFoto);
	}
	/**
	 * Adds a photo under the given key.
	 */
	public void addFotos(String tFoto, String url) {
		if (fotos==null)
			fotos=new HashMap<String, String>();
		// An existing key is overwritten.
		fotos.put(tFoto, url);
	}
	/**
	 * @return the catalogue stored under the given key
	 */
	public String getCatalogo(String tCatalogo) {
		// Same null rule as getFoto.
		return catalogos.get(tCatalogo);
	}
	/**
	 * Adds a catalogue under the given key.
	 */
	public void addCatalogo(String tCatalogo, String pdf) {
		if (catalogos==null)
			catalogos=new HashMap<String, String>();
		catalogos.put(tCatalogo, pdf);
		
	}
	/**
	 * Returns the live map, or null if none was given or added.
	 */
	public HashMap<String, String> getCatalogos() {
		return catalogos;
	}
	
	
	
}
