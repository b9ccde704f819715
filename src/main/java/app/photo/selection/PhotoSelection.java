/*
 * Keeps an ordered list of chosen photos and tells an optional listener the new size after each
 * add, replace, remove by index or clear. movePhoto reorders the list without notifying.
 * countMatching and keepMatching compare photos by getData, while containsPhoto uses Photo
 * equality.
 */
package app.photo.selection;

import com.prisario.photoeditor.entity.Photo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoSelection {

	private final ArrayList<Photo> photos = new ArrayList<>();
	private CountListener listener;

	public interface CountListener {
		void onCountChanged(int count);
	}

	public void setListener(CountListener listener) {
		this.listener = listener;
	}

	private void notifyCountChanged() {
		if (listener != null) {
			listener.onCountChanged(photos.size());
		}
	}

	public void addPhoto(Photo item) {
		photos.add(item);
		notifyCountChanged();
	}

	/**
	 * Returns the live list, so changes a caller makes through it send no count update.
	 */
	public ArrayList<Photo> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<Photo> items) {
		photos.clear();
		photos.addAll(items);
		notifyCountChanged();
	}

	/**
	 * Duplicates are counted, so a photo added twice gives 2.
	 */
	public int countMatching(Photo photo) {
		int count = 0;
		for (Photo item : photos) {
			if (item.getData().equals(photo.getData())) {
				count++;
			}
		}
		return count;
	}

	public boolean containsPhoto(Photo photo) {
		return photos.contains(photo);
	}

	/**
	 * Builds the new list from the matching original objects in selection order. A selected photo
	 * that matches several originals adds each of them, and unmatched photos are dropped.
	 * setPhotos then sends one count update.
	 */
	public void keepMatching(List<Photo> originalPhotos) {
		ArrayList<Photo> kept = new ArrayList<>();
		for (Photo item : photos) {
			for (Photo original : originalPhotos) {
				if (item.getData().equals(original.getData())) {
					kept.add(original);
				}
			}
		}
		setPhotos(kept);
	}

	public void removePhotoAt(int index) {
		// An index out of range throws IndexOutOfBoundsException before any count update is sent.
		photos.remove(index);
		notifyCountChanged();
	}

	/**
	 * Adjacent swaps shift the photos in between by one place: moving from 1 to 3 turns [a,b,c,d]
	 * into [a,c,d,b].
	 */
	public void movePhoto(int from, int to) {
		if ((from != 0 || to != 0)) {
			if (from < to) {
				while (from < to) {
					Collections.swap(photos, from, from + 1);
					from++;
				}
			} else {
				while (from > to) {
					Collections.swap(photos, from, from - 1);
					from--;
				}
			}
		}
	}

	public void clearPhotos() {
		photos.clear();
		notifyCountChanged();
	}
}
