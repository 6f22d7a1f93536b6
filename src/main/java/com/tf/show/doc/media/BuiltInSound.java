/*
 * Describes one built-in sound by file name, extension, category and id, and places its data in
 * the document session's transient directory, either by pointing at a given binary or by writing
 * given bytes to a file there. Both ways set filePath from that directory plus the file name;
 * writing also checks that the resolved path stays inside the directory.
 */
package com.tf.show.doc.media;

import com.tf.base.DebugLog;
import com.seltatec.io.RoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 기본으로 제공되는 미디어 정보를 담기 위한 객체이다.
 * 
 *  
 */
public class BuiltInSound {

    public boolean builtIn;

    public String fileName = null;

    // 예를 들어 mp3, mid 등 wave 가 아닌 포맷인 경우에는 다른 extension 을 사용해야 함.
    public String extension = null;
    
    public Integer category = null;
    
    public Integer builtInId = null;
    
    private String filePath = null;

    private RoBinary binary = null;
    
    public BuiltInSound() {
        extension = ".wav";
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if(obj instanceof BuiltInSound){
            BuiltInSound soundObj = (BuiltInSound) obj;
            // A null fileName or extension on this side matches anything, while builtInId must be
            // null on both sides or equal on both.
            if( (fileName == null || fileName.equals(soundObj.fileName)) &&
                 (extension == null || extension.equals(soundObj.extension)) &&
                 ((builtInId == null && soundObj.builtInId == null) ||
                 (builtInId != null && soundObj.builtInId != null &&
                       builtInId.equals(soundObj.builtInId)))){
                return true;
            }
        }        
        return false;
    }

    /**
     * uses the class hash code.
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // All instances share this hash, which keeps equal objects in step however loosely equals
        // matches.
        return BuiltInSound.class.hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return super.toString() + fileName + " / " + category + " / Built-in id : " + builtInId;
    }   
    
    /**
     * 리소스(transient 디렉토리)로부터 생성되는 미디어 파일의 경로와 바이너리를 설정한다.
     */
    public final void attachSource( DocumentSession session, RoBinary sourceBinary ){
        // Sets the path and binary only; nothing is written and the file's existence is not
        // checked.
        filePath = session.getTransientPath() + File.separatorChar + fileName;
        binary = sourceBinary;
    }
    
    /**
     * 미디어 파일을 트랜지언트 디렉토리에 저장한다.
     */
    public final void saveToDirectory( DocumentSession session, byte[] builtInSoundBytes ){
        // filePath is assigned even when the name below is refused; a failed write clears it.
        filePath = session.getTransientPath() + File.separatorChar + fileName;
        
        File file = new File(filePath);
        
        FileOutputStream fos = null;
        
        try {
            File baseDir = new File(session.getTransientPath() + File.separatorChar);
            // Canonical paths resolve segments such as .., so a fileName that leads outside the
            // transient directory is refused and nothing is written.
            if (!isWithinDirectory(baseDir, file)) {
                if(DebugLog.isDebugEnabled()){
                    DebugLog.printLine("[Run-Sound]invalid file name: " + fileName);
                }
                return;
            }
            fos = new FileOutputStream(file);
            fos.write(builtInSoundBytes);
            
            if(DebugLog.isDebugEnabled()){
                DebugLog.printLine("[Run-Sound]create file: " + file.getAbsolutePath());            
            }
    
        } catch (Throwable e) {
            e.printStackTrace();
            // Also reached when canonical path resolution throws; the partial file is deleted only
            // if the stream was opened, and filePath is cleared so callers see no file.
            if (fos != null) {
                FileUtils.closeQuietly(fos);
                file.delete();
            }
            filePath = null;
        } finally{
            FileUtils.closeQuietly(fos);
        }
    }    

    private static boolean isWithinDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling prefix from matching: with base /tmp/abc,
        // /tmp/abcd/x.wav does not start with /tmp/abc/ and is rejected.
        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }
    
    
}
