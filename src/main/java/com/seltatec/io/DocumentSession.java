package com.seltatec.io;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.util.PlatformInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * this represents a document session for conerters  <br>
 * this provides a temp file management & static cache control
 */
public abstract class DocumentSession {
	
	private Map attributes = new HashMap();

	private static DocumentSessionFactory factory = null;
	
	/**
	 * @param uri source file's URI
	 */
	public DocumentSession(String uri){
		// Holds the creation time in milliseconds until setStart replaces it with a document id,
		// as forId does.
		this.put("session.start", Long.valueOf(System.currentTimeMillis()));
		this.put("session.uri", uri);
	}
	
	/**
	 * create a new session for the given documentid
	 */
	public static DocumentSession forId(long documentid){
		DocumentSession session = forUri(uriFor(documentid));
		session.setStart(documentid);
		return session;
	}
	
	public static String uriFor(long documentid){
		return "file:///newDocument/" + documentid;
	}
	
	/**
	 * create a new session, the session type is determined by a factory
	 * 
	 * @param sessionUri uri
	 * @return DocumentSession
	 */
	public static DocumentSession forUri(String sessionUri){
		TFLog.verbose(TFLog.Category.COMMON, "Creating session for " + sessionUri);
		return getFactory().get(sessionUri);
	}
	
	protected static void removeDir(String dirPath){
		File dir = new File(dirPath);
		// Renames the directory to a timestamped sibling so the original path is freed at once. If
		// the rename fails, it is deleted in place.
		File renamed = new File(dir.getParentFile(), dir.getName()+"_"+ System.currentTimeMillis());
		if (dir.renameTo(renamed)){
			if (DebugLog.isDebugEnabled()){
				DebugLog.printTagged("DocumentSession", "try to remove renamed Dir ["+renamed.getAbsolutePath()+"]");
			}
			FileUtils.delete(renamed);
		}else{
			if (DebugLog.isDebugEnabled()){
				DebugLog.printTagged("DocumentSession", "try to remove original Dir ["+dir.getAbsolutePath()+"]");
			}
			FileUtils.delete(dir);
		}
	}
	
	/**
	 * resolve source binary, given a source URI
	 * 
	 * @param sourceUri source file's URI
	 * @return RoBinary contains source contents
	 */
	private RoBinary resolveBinary(String sourceUri) {
		// Spaces are escaped so that URI.create accepts the string.
		String resolvedUri = sourceUri.replace(" ", "%20");
		
		if(PlatformInfo.isWindows() && resolvedUri.startsWith("file") && !(resolvedUri.startsWith("file:////") || resolvedUri.startsWith("file:///")) ){
			if(resolvedUri.startsWith("file://")){
				String tmp = resolvedUri.substring(7+1);
				resolvedUri = "file:/" + resolvedUri.substring(7,8) + ":" + tmp;	
			}
			else if(resolvedUri.startsWith("file:///")){
			}
		}
		RoBinary returnValue;
		if(URI.create(resolvedUri).getScheme().equals("file")){
			returnValue = RoBinary.fromFile((new File(URI.create(resolvedUri))));
		}
		else {
			try{
			    returnValue = fetchUrl(resolvedUri);
			} catch (Exception e){
				throw new RuntimeException(e);
			}
		}
		return returnValue;
	}
	
	/**
	 * Chosen lazily and only once, from the same "tfo.use.memory" property that RoBinary reads.
	 */
	private static DocumentSessionFactory getFactory(){
		synchronized (DocumentSession.class) {
			if (factory == null){
				if (System.getProperty("tfo.use.memory") != null && System.getProperty("tfo.use.memory").equalsIgnoreCase("TRUE") ){
					DebugLog.printTagged("DocumentSession.getFactory()","sessionFactory has not been set. falling back to ByteArrayDocumentSessionFactory");
					factory = new ByteArrayDocumentSessionFactory();
				}
				else{
					DebugLog.printTagged("DocumentSession.getFactory()","sessionFactory has not been set. falling back to DefaultDocumentSessionFactory");
					factory = new DefaultDocumentSessionFactory();
				}
			}
		}
		return factory;
    }
    
    private File getTransientDir() {
		File dir = new File(getRootPath() + File.separatorChar + "transient"); 
		if(!dir.exists()){
		    boolean mkdirResult = dir.mkdirs();
		    if(!mkdirResult){
                throw new IllegalStateException("Failed to create directory : " + dir.getPath());
            }
		}
		return dir;
	}
	
    protected RoBinary fetchUrl(String srcUri) throws IOException {
		RoBinary returnValue = null;
		URL url = URI.create(srcUri).toURL();
		URLConnection connection = url.openConnection();
		// The cached copy is reused only when the server reports a last-modified time above zero.
		// Otherwise the contents are downloaded again.
		long lastModified = connection.getLastModified();
		if(lastModified > 0l &&
				this.isCached("urlcontents")){
			final String cacheDestPath = this.getStaticDir() + "/" + "urlcontents";
			File destFile = new File(cacheDestPath);
			returnValue = RoBinary.fromFile(destFile);
		} else {
			InputStream srcIn = connection.getInputStream();
			try {
				returnValue = RoBinary.copyFromCache(srcIn,"urlcontents", this);
			} finally {
				srcIn.close();
			}
		}
		return returnValue;
    }

    /**
	 * create a temp file in the transient directory
	 *
	 * @param prefix prefix of the file name
	 * @param suffix extension of the file, "bin" if null
	 * @return the new temp file
	 */
	public final File createTempFile(String prefix, String suffix){
		try{
			String fixedSuffix = suffix;
			if (suffix == null){
				fixedSuffix = "bin";
			}
			File dir = getTransientDir();
			// File.createTempFile needs a prefix of at least three characters and creates a
			// uniquely named empty file.
			File temp = File.createTempFile(prefix, "."+fixedSuffix, dir);
			if (DebugLog.isDebugEnabled()){
				DebugLog.printLine("[DocumentSession.createTempFile] create file: " + temp);
				Thread.dumpStack();
			}
			return temp;
		} catch(IOException e){
			throw new IllegalStateException(e);
		}
	}
	
	public final Object get(Object key){
		return attributes.get(key);
	}
	
	/**
	 * initialize this session
	 */
	public void start(){
		if(DebugLog.isDebugEnabled()){
        	DebugLog.printTagged("DocumentSession","starting for [" + get("session.uri").toString() + "]");
        }
	}
	
	public final void setBinary(RoBinary source) {
		put("session.binary", source);
	}
	
	public final void put(Object key, Object value){
		attributes.put(key, value);
	}
	
	/**
	 * @return a new session for the given sub uri under this session's uri
	 */
	public DocumentSession subsession(String subUri) {
		return DocumentSession.forUri(getUri() + "/subsession/" + subUri + "/");
	}
    
	/**
	 * close the session, and clean the temp files and the cached files!
     */
	public void close(){
		
		// The binary and the import file system are released before the root directory holding
		// their files is removed.
		final RoBinary binary = (RoBinary)get("session.binary");
		if (binary != null){
			binary.close();
		}
		ImportFileSystem importFileSystem = (ImportFileSystem)get("session.importFileSystem");
		if(importFileSystem != null){
			importFileSystem.dispose();
		}
		if (DebugLog.isDebugEnabled()) {
			DebugLog.printTagged("DocumentSession",
					"closed for [" + this.getUri() + "]");
		}
		removeDir(this.getRootPath());
	}
	
	/**
	 * @return source document's unique directory.
	 */
	public abstract String getRootPath();

	public final void setStart(long documentid){
		this.put("session.start", Long.valueOf(documentid));
	}
	
	/**
	 * @return new document object contains tempfile
	 */
	public DocumentOutput createOutput(){
		File destFile = newTempFile();
		FileOutputStream o;
		try {
			o = new FileOutputStream(destFile);
			// Uses a 40 KB buffer, so bytes reach destFile only after the caller flushes or closes
			// the stream.
			BufferedOutputStream bo = new BufferedOutputStream(o, 40 * 1024);
			return new DocumentOutput(bo, destFile);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public final File tempFileFor(String attachedName) {
		return createTempFile("seltatec",attachedName);
	}
	
	public final String getUri(){
		return get("session.uri").toString();
	}
	
	/**
	 * get source binary for conversion
	 */
	public final RoBinary getBinary() {
		// Resolved from the session URI on first use, then kept under "session.binary".
		RoBinary returnValue = (RoBinary) get("session.binary");
		if(returnValue == null){
			returnValue = resolveBinary(getUri());
			put("session.binary", returnValue);
		}
		return returnValue;
	}

	/**
	 * @param name cache id
	 * @return cache status
	 */
	public final boolean isCached(String name) {
		// An id counts as cached only when both the data file and its ".info" marker exist.
		// markCached writes the marker after the copy completes.
		boolean returnValue = false;
			
		final String cacheDestPath = getStaticDir() + name;
		File destFile = new File(cacheDestPath);
		if(!destFile.exists()){
			returnValue = false;
		}
		else{
			final String cacheInfoFilePath = cacheDestPath + ".info";
			File infoFile = new File(cacheInfoFilePath);
			if(!infoFile.exists()){
				returnValue = false;
			}
			else{
				returnValue = true;
			}
		}				
		return returnValue;
	}
    
	/**
     * @return static cache directory under this session's root path
     */
	public final String getStaticDir(){
		char sep  = File.separatorChar;
		return this.getRootPath() + sep + "static" + sep ;
	}
	
	/**
	 * marks the given cache id as cached by creating its ".info" file
	 * 
	 * @param name cache id
     */
	public final void markCached(String name){
		final String cacheDestPath = getStaticDir() + name;
		final String cacheInfoFilePath = cacheDestPath + ".info";
		File infoFile = new File(cacheInfoFilePath);		
		try {
			infoFile.createNewFile();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * @return a new temp file in the transient directory
	 */
	public final File newTempFile() {
		return createTempFile("seltatec", null);
	}

	/**
     * @return path for temp file
     */
	public final String getTransientPath() {
		File file;
		try {
			file = this.getTransientDir();
			return file.getPath();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
