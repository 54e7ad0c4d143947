/*
 * Opens the gallery's content screen at the tapped grid position, passed in the "index_position"
 * extra. With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task has the activities above it
 * closed.
 */
package zenbera.images.para.facebook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery63503ItemClickListener implements AdapterView.OnItemClickListener {
    final Gallery63503 gallery;

    Gallery63503ItemClickListener(Gallery63503 gallery) {
        this.gallery = gallery;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // If the name does not resolve, the empty catch below swallows the error and the click
            // does nothing.
            Class cls = Class.forName("zenbera.images.para.facebook.Gallery63503_Content");
            Intent intent = new Intent(this.gallery, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.startActivity(this.gallery, intent);
        } catch (ClassNotFoundException e) {
        }
    }
}
