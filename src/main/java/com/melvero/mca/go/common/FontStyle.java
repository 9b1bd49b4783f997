/*
 * Styles that FontHelper.getTypeface maps to faces; DEFAULT and LIGHT both give light.
 */
package com.melvero.mca.go.common;

public enum FontStyle {
	
	DEFAULT,
	LIGHT,
	BOLD,
	ITALIC,
	REGULAR
}
