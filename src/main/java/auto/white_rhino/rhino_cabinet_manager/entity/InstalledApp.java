/*
 * Holds one app's icon, display label and package name in mutable fields that are filled through
 * setters. toString joins the label and package as label(package), and prints "null" for either
 * field that was left unset.
 */
package auto.white_rhino.rhino_cabinet_manager.entity;

import android.graphics.drawable.Drawable;

/**
 * An installed app that the white list names: its icon, label and package.
 */
public class InstalledApp {
    private Drawable icon;
    private String name;
    private String packageName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return name + "(" + packageName + ")";
    }
}
