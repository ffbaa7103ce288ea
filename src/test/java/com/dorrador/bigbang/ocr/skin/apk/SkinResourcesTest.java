/*
 * Loads the skin through the shared loader before each test. For each resource type in the
 * generated R, it walks every field, checks that the skin maps the id back to its qualified name,
 * and resolves its value. Spot checks then compare chosen values with what the skin returns.
 */
package com.dorrador.bigbang.ocr.skin.apk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.util.function.IntConsumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinResourcesTest {
    private Resources skin;

    @Before
    public void loadSkin() throws Exception {
        skin = SkinHostExample.loadSkin();
    }

    /** Each field of the nested class of R names its own resource, which the lookup answers. */
    private void assertEachIdNamesItsResource(Class<?> ids, IntConsumer lookup) throws Exception {
        for (Field field : ids.getFields()) {
            // Passing null works because R fields are static; a field that isn't an int would
            // throw here.
            int id = field.getInt(null);
            // getSimpleName of R.color is "color", so a field named white expects
            // "com.dorrador.bigbang.ocr.skin.apk:color/white".
            assertEquals(SkinHostExample.SKIN_PACKAGE + ":" + ids.getSimpleName() + "/" + field.getName(),
                    skin.getResourceName(id));
            lookup.accept(id);
        }
    }

    private float pixels(int unit, float value) {
        // Converts with the skin's metrics, which come from the host; at density 2, 15.5 dp gives
        // 31 px.
        return TypedValue.applyDimension(unit, value, skin.getDisplayMetrics());
    }

    @Test
    public void everyColorIdNamesItsColor() throws Exception {
        // The returned color is dropped; the lookup passes as long as it doesn't throw.
        assertEachIdNamesItsResource(R.color.class, id -> skin.getColor(id, null));
        assertEquals(0xFFFFFFFF, skin.getColor(R.color.white, null));
    }

    @Test
    public void everyDimenIdNamesItsDimension() throws Exception {
        assertEachIdNamesItsResource(R.dimen.class, id -> skin.getDimension(id));
        // The 0.001 tolerance absorbs float rounding between the two conversions.
        assertEquals(pixels(TypedValue.COMPLEX_UNIT_DIP, 15.5f), skin.getDimension(R.dimen.dp_15_5), 0.001f);
        // A negative dimension must keep its sign after conversion.
        assertEquals(pixels(TypedValue.COMPLEX_UNIT_DIP, -40), skin.getDimension(R.dimen.dp_40_minus), 0.001f);
        assertEquals(pixels(TypedValue.COMPLEX_UNIT_SP, 12), skin.getDimension(R.dimen.txt_size_12), 0.001f);
    }

    @Test
    public void everyDrawableIdNamesItsDrawable() throws Exception {
        assertEachIdNamesItsResource(R.drawable.class, id -> assertNotNull(skin.getDrawable(id, null)));
    }
}
