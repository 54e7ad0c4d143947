/*
 * Opens the Gallery63670_Content screen when a grid cell is clicked, passing the clicked position
 * under the "index_position" extra.
 */
package zenbera.images.para.facebook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class Gallery63670ItemClickListener implements AdapterView.OnItemClickListener {
	final Gallery63670 gallery;
	
	Gallery63670ItemClickListener(Gallery63670 theGallery) {
		gallery = theGallery;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
	    try {
	        final Class<?> contentClass; 
    		// The class is looked up by name at run time; if it can't be found, the click does
    		// nothing.
    		contentClass = Class.forName("zenbera.images.para.facebook.Gallery63670_Content");
    		
	    	final Intent intent = new Intent(gallery, contentClass);
	    	// An instance of that activity already in the task is brought to the front, with the
	    	// activities above it closed, instead of a second copy being stacked.
	    	intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
	        intent.putExtra("index_position", position);
	        ActivityLauncher.startActivity(gallery, intent);
	    } catch (ClassNotFoundException e) {
	    	// the content activity is missing; ignore the click
	    }
	}
}
