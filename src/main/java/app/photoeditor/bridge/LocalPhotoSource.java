/*
 * Serves albums and photos from the PhotoDao singleton and records saved photos there. Selection
 * mode follows the scanner's static scanned flag, and change notices start a fresh scan instead of
 * calling listeners directly.
 */
package app.photoeditor.bridge;

import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;

import java.util.List;

import app.database.PhotoDao;

import media.scan.PhotoScanner;

public class LocalPhotoSource implements PhotoSource {
    @Override
    public List<Album> getAlbums() {
        return PhotoDao.getInstance().getAlbums();
    }

    @Override
    public void onPhotoSaved(Photo photo) {
        PhotoDao.getInstance().insertPhoto(photo);
    }

    @Override
    public List<Photo> getPhotosInAlbum(Album album) {
        return PhotoDao.getInstance().getPhotosByAlbum(album);
    }

    @Override
    public boolean isSelectMode() {
        // Reads the scanner's static flag on each call, so the answer changes with the scanner's
        // state.
        return PhotoScanner.scanned;
    }

    @Override
    public List<Photo> getAllPhotos() {
        return PhotoDao.getInstance().getPhotos(true);
    }

    @Override
    public void notifyListeners() {
        // A media change starts a new photo scan, which tells the listeners once it is done.
        PhotoScanner.getInstance().startScan();
    }
}
