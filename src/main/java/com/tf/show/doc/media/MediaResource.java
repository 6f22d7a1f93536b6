package com.tf.show.doc.media;

import com.tf.common.framework.context.DocumentContext;
import com.tf.show.doc.ShowDoc;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 미디어 리소스(도큐먼트 또는 워크디렉토리)에 저장된 미디어 리소스의 추상 클래스.
 *  
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
abstract class MediaResource {
    private RoBinary binary;
    /** 도큐먼트 참조 */
    private ShowDoc doc;
    /** 미디어 이름[Ex. movie.avi, sound.wav] */
    private String name;
    
    /**
     * The binary may be replaced later by a temp-file copy; see copyToTempFile.
     */
    public MediaResource(ShowDoc doc, String name, RoBinary binary) {
        this.doc = doc;
        this.name = name;
        this.binary = binary;
    }
    
    /**
     * The path of a file holding the media, copied to a temp file first when needed; null if the
     * copy failed.
     */
    public final String getPath() {
        FileRoBinary file = copyToTempFile();
        return file != null ? file.getFile().getPath() : null;
    }

    /**
     * 미디어 리소스를 TEMP 디렉토리에 임시로 저장한다.
     */
   private FileRoBinary copyToTempFile() {
        FileRoBinary result = null;
        
        // File-backed binaries are used directly, with no copy.
        if (binary instanceof FileRoBinary){
        	result = (FileRoBinary) binary;
        } else {
            System.nanoTime();
            
            File path = null;
            BufferedInputStream input = null;
            BufferedOutputStream output = null;
            try { 
                // 임시파일에 미디어 리소스 복사
                path = DocumentContext.getSession(doc).newTempFile();
                input = new BufferedInputStream(binary.openStream());
                output = new BufferedOutputStream( new FileOutputStream( path ) );
                FileUtils.copy( input, output );
                output.flush();

                // 복사 실패 플래그가 서 있으면 초기화하고 null을 반환한다.
                if(FileUtils.copyFailed){
                    FileUtils.copyFailed = false;
                    return null;
                }

                // RoBinary 초기화
                result = new FileRoBinary(path);
                
                // Later calls reuse this temp file instead of copying again.
                binary = result;
                
            } catch (Exception ex) {
                // Any failure leaves result null, so callers get null.
                ex.printStackTrace();
                
            } finally {
                FileUtils.closeQuietly((Closeable) input);
                FileUtils.closeQuietly(output);
            }
        }

        return result;
    }
    
    /**
     * 미디어 이름을 가져온다.
     * 
     * @return String 미디어 이름
     */
    public String getName() {
        return name;
    }
    
    /**
     * 미디어 리소스 정보를 이용해서 local에 임시로 저장해두고 그 파일의 path를 가져온다.
     * 
     * @return String 로컬 미디어 파일에 대한 경로
     */
    public String getLocalPath() {
        FileRoBinary tempFile = copyToTempFile();
        // Null when the temp copy could not be made.
        return (tempFile != null) ? tempFile.computeMd4() : null;
    }
    
    /**
     * 미디어 리소스를 닫는다.
     */
    public void release() {
        // Only file-backed binaries are closed; other binary types are left open here.
        if (binary instanceof FileRoBinary)
            ((FileRoBinary) binary).close();
    }
}
