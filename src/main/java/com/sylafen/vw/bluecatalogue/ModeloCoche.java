/*
 * Holds a car model's name, its lists of catalogues and photos, and whether it has been scanned.
 * toString returns the name, so a list showing the object shows that name. Both lists stay null
 * until they are set.
 */
package com.sylafen.vw.bluecatalogue;

import java.util.List;

public class ModeloCoche {
	private String nombreModelo;
	private List catalogos;
	private List fotos;
	private boolean escaneado = false;
	
	public ModeloCoche(String nombreModelo){
		this.setNombreModelo(nombreModelo);
	}

	public String getNombreModelo() {
		return nombreModelo;
	}

	public void setNombreModelo(String nombreModelo) {
		this.nombreModelo = nombreModelo;
	}

	public boolean isEscaneado() {
		return escaneado;
	}

	public void setEscaneado(boolean escaneado) {
		this.escaneado = escaneado;
	}

	public List getCatalogos() {
		return catalogos;
	}

	public void setCatalogos(List catalogos) {
		this.catalogos = catalogos;
	}

	public List getFotos() {
		return fotos;
	}

	public void setFotos(List fotos) {
		this.fotos = fotos;
	}
	
	@Override
	public String toString() {
		return nombreModelo;
	}
}
