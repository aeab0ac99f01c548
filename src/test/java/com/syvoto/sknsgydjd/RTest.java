/*
 * Robolectric tests that load the app's generated resource table through the running application's
 * Resources and check it against the R class. Reflection over R's nested classes ties every field
 * back to a resource entry of the same type and name. Strings, colours, drawables, the raw sound,
 * dialog styles and the manifest label and icon must each resolve to usable values. themeFlag
 * builds a fresh theme on every call, so one style never leaks into the next check.
 */
package com.syvoto.sknsgydjd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources resources = context.getResources();

	@Test
	public void everyIdNamesAnEntryOfItsOwnNameAndType() throws Exception {
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
				// Field names use underscores where entry names may hold dots, so a style named
				// Theme.billing.dialog appears as Theme_billing_dialog; dots are mapped before
				// comparing.
				assertEquals(field.getName(), resources.getResourceEntryName(id).replace('.', '_'));
			}
		}
	}

	@Test
	public void stringsColoursAndDrawablesResolve() throws Exception {
		for (Field field : R.string.class.getFields()) {
			assertFalse(field.getName(), resources.getString(field.getInt(null)).isEmpty());
		}
		for (Field field : R.color.class.getFields()) {
			// An unsigned shift by 24 leaves only the alpha byte of the ARGB value, so 0xff336699
			// gives 255 and every colour must be fully opaque.
			assertEquals(field.getName(), 0xff, resources.getColor(field.getInt(null), null) >>> 24);
		}
		for (Field field : R.drawable.class.getFields()) {
			assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
		}
	}

	@Test
	public void openingSoundOpens() throws Exception {
		try (InputStream sound = resources.openRawResource(R.raw.opening_sound)) {
			// A RIFF container begins with exactly these four ASCII bytes.
			assertEquals("RIFF", new String(sound.readNBytes(4), "US-ASCII"));
		}
	}

	@Test
	public void stylesApplyAsThemes() {
		assertTrue(themeFlag(R.style.Theme_billing_dialog, android.R.attr.windowIsFloating));
		assertTrue(themeFlag(R.style.Theme_leaderboard_dialog, android.R.attr.windowIsFloating));
		assertTrue(themeFlag(R.style.Dialog_Fullscreen, android.R.attr.windowFullscreen));
	}

	@Test
	public void manifestGivesLabelAndIcon() {
		ApplicationInfo app = context.getApplicationInfo();
		assertEquals(resources.getString(R.string.app_name), app.loadLabel(context.getPackageManager()).toString());
		assertEquals(R.drawable.icon, app.icon);
	}

	private boolean themeFlag(int style, int attr) {
		Resources.Theme theme = resources.newTheme();
		// Passing true lets the style's values replace any already set on the theme.
		theme.applyStyle(style, true);
		TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
		try {
			// The false fallback makes an attribute the style leaves unset fail the assertion.
			return values.getBoolean(0, false);
		} finally {
			values.recycle();
		}
	}
}
