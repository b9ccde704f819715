/*
 * Records a name and a file path as an undo entry; release deletes the file at that path if it
 * exists, and EditHistory uses the hash of the path as its saved marker.
 */
package editor.undo;

import java.io.File;

/**
 * 临时文件记录
 */
public class TempFileCommand implements EditCommand {

    private String name;
    private String path;

    public TempFileCommand(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public void release() {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


}
