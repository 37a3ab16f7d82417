/*
 * Prints the launched home screen's class name, its title and each button's resource entry name.
 * It asserts nothing, so it passes whenever the launch succeeds.
 */
package com.nornedor.bhagavadgitamarathi;

import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: the README's start command. It launches the manifest's launcher as Robolectric
 * hosts it and prints what the home screen shows.
 */
public class StartApp extends AppTestBase {
	@Test
	public void start() {
		LandingPage home = launch();
		System.out.println("Screen: " + home.getLocalClassName());
		System.out.println("Title: " + ((TextView) home.findViewById(R.id.title)).getText());
		for (int id : home.buttonIds) {
			System.out.println("Button: " + home.getResources().getResourceEntryName(id));
		}
	}
}
