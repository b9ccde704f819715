/*
 * Abstracts where albums and photos come from, lets the editor record saved photos, and signals
 * media changes to listeners.
 */
package app.photoeditor.bridge;

import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;

import java.util.List;

public interface PhotoSource {
    List<Album> getAlbums();
    void onPhotoSaved(Photo photo);
    List<Photo> getPhotosInAlbum(Album album);
    boolean isSelectMode();
    List<Photo> getAllPhotos();
    void notifyListeners();
}
