/*
 * Bundles two int ids and a color string, set by the constructor.
 */
package com.dorvonix.manipurirhymes;

class HomeObject {

	int menuPic;
	int title;
	String color;
	
	HomeObject(int menuPic, int title, String color){
		this.menuPic = menuPic;
		this.title = title;
		this.color = color;
	}
}
