/*
 * Opens Gallery63772_Content for a tapped grid entry, passing the tapped position as the
 * index_position extra. The class is looked up by name, and if that lookup fails the tap does
 * nothing.
 */
package zenbera.images.para.facebook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery63772ItemClickListener implements AdapterView.OnItemClickListener {
	final Gallery63772 gallery;
	
	Gallery63772ItemClickListener(final Gallery63772 gallery) {
		super();
		this.gallery = gallery;
	}
	
	@Override
	public final void onItemClick(final AdapterView adapterView, 
			final View view, final int position, final long id) {
		try {
			final Class contentActivity = Class.forName("zenbera.images.para.facebook.Gallery63772_Content");
			final Intent intent = new Intent(this.gallery, contentActivity);
			// CLEAR_TOP closes the activities above an existing instance of the content activity
			// in the task instead of stacking a new copy on top of them.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.startActivity(this.gallery, intent);
		}
		catch (ClassNotFoundException ex) {
			return;
		}
	}
}
