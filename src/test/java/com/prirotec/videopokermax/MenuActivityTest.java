package com.prirotec.videopokermax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void launcherIntentOpensTheMenu() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent launch = pm.getLaunchIntentForPackage("com.prirotec.videopokermax");
		assertNotNull(launch);
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(menu.findViewById(R.id.music_button));
		assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
	}
}
