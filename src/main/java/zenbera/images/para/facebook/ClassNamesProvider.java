/*
 * Supplies an array of class name strings, looked up from a given Context.
 */
package zenbera.images.para.facebook;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
