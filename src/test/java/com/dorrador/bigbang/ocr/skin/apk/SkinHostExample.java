/*
 * Builds a Resources object over an APK file outside the app by pointing a new AssetManager at it
 * while borrowing the host app's display metrics and configuration. It then prints each requested
 * resource's id and a value formatted by its type. The test class shares loadSkin.
 */
package com.dorrador.bigbang.ocr.skin.apk;

import android.content.res.AssetManager;
import android.content.res.Resources;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: loads target/skin.apk from a file and looks up each type/name of the
 * system property skin.resources (comma-separated) in the skin's package.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHostExample {
    static final String SKIN_PACKAGE = "com.dorrador.bigbang.ocr.skin.apk";

    static Resources loadSkin() throws Exception {
        AssetManager assets = new AssetManager();
        // The relative path resolves against the process working directory.
        assets.addAssetPath(new File("target/skin.apk").getAbsolutePath());
        Resources host = RuntimeEnvironment.getApplication().getResources();
        // Borrowing the host's metrics makes dp and sp dimensions convert at the host's density.
        return new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
    }

    @Test
    public void printSkinResources() throws Exception {
        Resources skin = loadSkin();
        // Each entry has the form type/name, such as color/white; if the property is unset,
        // getProperty returns null and split throws.
        for (String resource : System.getProperty("skin.resources").split(",")) {
            // The limit of 2 keeps further slashes in the name; an entry without a slash fails on
            // index 1.
            String[] typeAndName = resource.split("/", 2);
            int id = skin.getIdentifier(typeAndName[1], typeAndName[0], SKIN_PACKAGE);
            if (id == 0) {
                System.out.println(resource + ": not in the skin");
                continue;
            }
            String value = switch (typeAndName[0]) {
                // Prints ARGB as eight hex digits, so opaque white gives #FFFFFFFF.
                case "color" -> String.format("#%08X", skin.getColor(id, null));
                case "dimen" -> skin.getDimension(id) + "px";
                // Any type other than color or dimen is read as a drawable.
                default -> skin.getDrawable(id, null).getClass().getName();
            };
            System.out.printf("%s: 0x%08x %s%n", resource, id, value);
        }
    }
}
