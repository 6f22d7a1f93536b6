/*
 * Maps path strings to FileObject instances by choosing a provider class for each path's scheme.
 * extractScheme reads the scheme prefix, checks it against the registered protocol type list, and
 * may map a configured custom URI to its real protocol. loadFileObjectClass turns that scheme into
 * a class name, searches the package list, and caches the class. instantiateFileObject and
 * invokeConstructor then build the object through its (String) or (FileObject, String)
 * constructor. The shared static maps are filled once from system properties by the static
 * initializer, and checked failures are rethrown undeclared through sneakyThrow.
 */
package com.tf.io.custom;

import com.tf.base.TFLog;
import com.tf.common.util.LocalizedBundle;
import com.tf.io.HttpUtils;
import com.tf.io.custom.provider.local.LocalFileObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FileSystem{
    
    private static LocalizedBundle util;
    
    public static LocalizedBundle getUtil(){return util;}
    
    /**
     * Boolean.getBoolean is true only when the system property equals "true", ignoring case. It is
     * read once, at class initialization.
     */
    public static boolean verbose = Boolean.getBoolean("tfo.common.filesystem.verbose");
    
    /**
     * 부모 FileObject 아래에 filePath 에 해당하는 FileObject 를 생성한다.
     * @param parent 자식으로 파일 생성시 부모 FileObject 를 지정한다.
     * @param filePath
     * @return
     */
	public static FileObject resolveFile(FileObject parent, String filePath) {
        if(verbose){
            TFLog.verbose(TFLog.Category.IO, "FileSystem : parent : "+parent.getAbsolutePath()+"    filePath : "+filePath);
        }
        
        FileObject fo = null;
        if(extractScheme(parent.getAbsolutePath())!=null){
            try {
                fo = newFileObject(loadFileObjectClass(parent.getAbsolutePath()), parent, filePath);
                if(verbose){
                    TFLog.verbose(TFLog.Category.IO, "[FileSystem].resolveFile(FileObject,fileName) : = "+parent.getAbsolutePath()+" :: "+filePath);
                    TFLog.verbose(TFLog.Category.IO, fo.toString());
                }
            }catch(Throwable t) {
                if(verbose){
                    TFLog.verbose(TFLog.Category.IO, "================ Error in FileSystem resolveFile(FileObject,String)");
                    TFLog.verbose(TFLog.Category.IO, "parent   : "+parent.getAbsolutePath());
                    TFLog.verbose(TFLog.Category.IO, "fileName : "+filePath);
                    TFLog.debug(TFLog.Category.IO, t.getMessage(), t);
                }        
                // Any failure from class loading or construction leaves here as an IOException,
                // even though this method declares no checked exception.
                throw sneakyThrow(new IOException("can't create FileObject(parent,fileName"));
            }
        }else{
            fo = createLocalFileObject(parent, filePath);
        }
        return fo;
    }
	
    /**
     * Skips scheme detection and always uses the local provider with the file's absolute path.
     */
    public static FileObject resolveFile(final File file){
        return resolveLocalFile(file.getAbsolutePath());
    }       
    
   
    /**
     * The forms XFile calls: as resolveFile, with the IOException the providers may throw
     * declared.
     */
    public static FileObject resolveFile2(FileObject parent, String filePath) throws IOException {
        // The throws clause lets callers write catch (IOException) around these calls; Java
        // rejects such a catch when the try body declares no IOException.
        return resolveFile(parent, filePath);
    }

    public static FileObject resolveFile3(String filePath) throws IOException {
        return resolveFile(filePath);
    }

    public static FileObject resolveFile4(File file) throws IOException {
        return resolveFile(file);
    }

    /**
     * These are the constructor signatures a provider class must expose publicly: (String) for a
     * path alone, and (FileObject, String) for a path under a parent.
     */
    private static final Class[] stringParamTypes = new Class[]{String.class};
    private static final Class[] fileObjectParamTypes = new Class[] {FileObject.class, String.class}; 
    private static FileObject newFileObject(Class FileObjectClass, FileObject parent, String filePath){
        return instantiateFileObject(FileObjectClass, fileObjectParamTypes, new Object[]{parent, filePath});
    }

    private static FileObject instantiateFileObject(Class FileObjectClass,
		    Class[] paramTypes,
		    Object[] params){
    	FileObject fo = null;
    	Constructor constructor = null;
    	try{
    		// getConstructor finds public constructors only, so a provider with a non-public
    		// constructor fails here with NoSuchMethodException.
    		constructor = FileObjectClass.getConstructor(paramTypes);
    		if(verbose){
    			TFLog.verbose(TFLog.Category.IO, "[FileSystem] invokeNewInstance : constructor = "+constructor);
    		}
    		fo = invokeConstructor(constructor,params);
    	}catch (SecurityException e) {
            if(verbose){
                TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
            }
            // SecurityException is unchecked, so it is rethrown as is; NoSuchMethodException is
            // checked and needs sneakyThrow.
            throw e;
        }catch (NoSuchMethodException e) {
        	if(verbose){
        		TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
        	}
        	throw sneakyThrow(e);
        }
    	return fo;
    }
	
    /**
     * 부모 없이 filePath 만으로 FileObject 를 생성한다.
     * 해당 scheme 의 FileObject 생성에 실패하면 local provider 를 사용한다.
     * @param filePath
     * @return
     */
    public static FileObject resolveFile(String filePath){
        // Unlike the parent form, any failure on the scheme path falls back to the local provider
        // instead of throwing.
        if(verbose){
            TFLog.verbose(TFLog.Category.IO, "FileSystem : filePath : "+filePath);
        }
        
        FileObject fileObject = null;
        
        if(extractScheme(filePath) != null){
        	try{
                Class FileObjectClass = loadFileObjectClass(filePath);
                
                if(verbose){
                    TFLog.verbose(TFLog.Category.IO, "파일 및 클래스 이름 : "+filePath + " : "+ FileObjectClass);
                }
                
                fileObject = instantiateFileObject(FileObjectClass, stringParamTypes, new Object[] { filePath });
                
    			if(verbose){
    				TFLog.verbose(TFLog.Category.IO, "[FileSystem].resolveFile(String) : filePath = "+filePath);
    				TFLog.verbose(TFLog.Category.IO, fileObject+"");
    			}
    		}catch(Throwable t) {
    			if(verbose){
    			    TFLog.verbose(TFLog.Category.IO,"================ Error in FileSystem resolveFile(String)");
    			    TFLog.verbose(TFLog.Category.IO, "filePath : "+filePath);
    				TFLog.debug(TFLog.Category.IO, t.getMessage(), t);
    			}
    			// local provider를 사용하여 접근.
                fileObject = resolveLocalFile(filePath);
                if(verbose){
                    TFLog.verbose(TFLog.Category.IO, "[FileSystem].resolveFile(String) : filePath - throw Exception = "+filePath);
                    TFLog.verbose(TFLog.Category.IO, ""+fileObject.getClass());
                }
    		}        	
        }else{
            fileObject = resolveLocalFile(filePath);
        }

        return fileObject;
    }
    
	/**
	 * Converts the reflective exceptions so that no checked exception is declared. An
	 * IllegalArgumentException leaves the result null, and an exception thrown by the constructor
	 * itself reaches the caller wrapped in a RuntimeException that carries the original cause.
	 */
	private static FileObject invokeConstructor(final Constructor constructor,
			final Object[] params){
		FileObject result = null;
		
		try{
			result = (FileObject)constructor.newInstance(params);
		}catch(IllegalArgumentException e){
		    if(verbose){
		        TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
		    }
			
		}catch(InstantiationException e){
		    if(verbose){
		        TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
		    }
			throw sneakyThrow(e);
			
		}catch(IllegalAccessException e){
		    if(verbose){
		        TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
		    }
			throw sneakyThrow(e);
			
		}catch(InvocationTargetException e){
		    if(verbose){
		        TFLog.debug(TFLog.Category.IO, e.getMessage(), e);  
		    }
		    
			throw new RuntimeException(e.getCause());
		}
		
		return result;
	}
	
    private static SecurityHandler securityHandler;
    public static void setSecurityHandler(SecurityHandler securityHandler){FileSystem.securityHandler = securityHandler;}
    public static boolean checkAccess(String path){
        // Throws IllegalStateException when no handler has been registered through
        // setSecurityHandler; once one is set, this returns true.
        if(securityHandler==null){
            throw new IllegalStateException("SecurityFileSystem");
        }
        return true;
    }
    
    private static PathResolver pathResolver;
    /**
     * With no resolver set, the path comes back unchanged.
     */
    public static String resolvePath(String path){return pathResolver!=null ? pathResolver.degrade() : path;}
    
    private static NameHandler nameHandler;
    /**
     * Without a name handler, no file counts as hidden, and the display name is the FileObject's
     * own name.
     */
    public static boolean isHidden(LocalFileObject fo, File file){return nameHandler!=null ? nameHandler.isHidden() : false;}    
    public static String getDisplayName(LocalFileObject fo, File file){return nameHandler!=null ? nameHandler.getDisplayName() : fo.getName();}
  
  /**
   * 로컬외의 별도 재정의 필요한 FileObject Class생성을 위해 고안된 method.
   * @param fullPath
   * @return FileObjectClass
   */
    private static Class loadFileObjectClass(final String fullPath) {
    	// Builds the name as package + "." + scheme + "." + capitalized scheme + "FileObject". For
    	// example, scheme "nos" becomes com.tf.io.custom.provider.nos.NosFileObject. Packages from
    	// tfo.protocol.custom.pkgs are tried before the built-in one.
    	String className=null;
    	Class FileObjectClass = null;
    	boolean isClassFound = false;
    	
    	String pkgs = System.getProperty("tfo.protocol.custom.pkgs");
    	
    	if(pkgs == null){
    		pkgs = "";
    	}else{
    		pkgs += "|";
    	}
    	
		pkgs += "com.tf.io.custom.provider";
		
    	String scheme=null;
		scheme=extractScheme(fullPath);
    	if(scheme==null || scheme.length()<=0){
    		throw new IllegalArgumentException("invalid protocol "+scheme);
    	}
    	
		// The cache is keyed by the resolved scheme, not the path, so every path mapping to the
		// same protocol reuses one class after the first lookup.
		FileObjectClass = (Class)classCache.get(scheme);
		if(FileObjectClass==null){
 			StringTokenizer st = new StringTokenizer(pkgs,"|");
 			String classPkg=null;
 			String classNameFirstCharInUpperCase = scheme.toUpperCase().substring(0,1);
 			// 클래스 FirstChar는 대문자로 사용한다
 			if(scheme.length()>1){
	 			classNameFirstCharInUpperCase += scheme.substring(1);
 			}
 			String classNameSuffix = "FileObject";
 			String fullClassNamePostfix = classNameFirstCharInUpperCase + classNameSuffix;
 			
 			// Stops at the first package whose class loads; a package that fails is followed by
 			// the next one.
 			while(st.hasMoreTokens() && isClassFound==false){
 				classPkg = st.nextToken().trim();
 				className = (classPkg + "."+scheme + "." + fullClassNamePostfix);
 				
 				try{
					if(verbose){
						TFLog.verbose(TFLog.Category.IO, "============ FileSystem loadFileObjectClass(String) : "+fullPath);
						TFLog.verbose(TFLog.Category.IO, "fullPath : "+fullPath);
						TFLog.verbose(TFLog.Category.IO, "className: "+className);
					}
 					// load
 					FileObjectClass = Class.forName(className);
					isClassFound = true;
 				}catch(Exception e){
 					if(verbose){
 					    TFLog.verbose(TFLog.Category.IO, "================ Error in FileSystem loadFileObjectClass(String)");
 					    TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
 					}
 					// not exist
 					if(verbose){
 					    TFLog.verbose(TFLog.Category.IO,"================ Class not found. try localFileObject");
 					    TFLog.verbose(TFLog.Category.IO,"find path = "+"com.tf.io.custom.provider.local.LocalFileObject");
 					}
	 				try{
	 					// This fallback does not set isClassFound, so later packages are still
	 					// tried and a later success replaces it. If every package fails,
	 					// LocalFileObject is the class returned and cached under this scheme.
	 					FileObjectClass = Class.forName("com.tf.io.custom.provider.local.LocalFileObject");
	 	 			}catch(Throwable t1){
	 	 				if(verbose){
	 	 				    TFLog.verbose(TFLog.Category.IO, "\ubb50\ub0d0\u3150.. \uc65c \uc548\ucc3e\uc544 \uc9c0\ub294\uac70\ub0d0 -_-;; \uc65c \ud074\ub798\uc2a4\uc5d0 \ubb38\uc81c\uac00 \uc788\ub0d0 -_- \uc81d\uc77c -_-;");
	 	 				    TFLog.debug(TFLog.Category.IO, t1.getMessage(), t1);
	 	 				}
	 	 			}
				}
 			}// while
 			
 			// Reached only when even LocalFileObject could not be loaded.
 			if(FileObjectClass == null){
 				// 로컬 파일 객체도 없다면 할수 없다.
				if(verbose){
				    TFLog.verbose(TFLog.Category.IO,"============ Class Not Found in FileSystem loadFileObjectClass(String) : "+fullPath);
				}
 				throw sneakyThrow(new ClassNotFoundException());
 			}
 			if(verbose){
 			    TFLog.verbose(TFLog.Category.IO,"[FileSystem].loadFileObjectClass(fullPath) : "+FileObjectClass);
 			}
 			classCache.put(scheme, FileObjectClass);
		}
    	return FileObjectClass;
    }
    
    private static FileObject resolveLocalFile(String filePath){
		FileObject fileObject = null;
		try{		
			// "local:" makes extractScheme return "local", which selects LocalFileObject. A null
			// parent selects the (FileObject, String) constructor with no parent.
			Class FileObjectClass = loadFileObjectClass("local:");
			fileObject = newFileObject(FileObjectClass,null, filePath);
		}catch(Throwable t){
			IOException e=new IOException();
			e.initCause(t);
			throw sneakyThrow(e);
		}
		return fileObject;
    }
    
private static FileObject createLocalFileObject(final FileObject parent, final String filePath){
    FileObject fileObject = null;
    try{        
        Class FileObjectClass = loadFileObjectClass("local:");
        fileObject = newFileObject(FileObjectClass, parent, filePath);
    }catch(Throwable t){
        IOException e=new IOException();
        e.initCause(t);
        throw sneakyThrow(e);
    }
    return fileObject;
}

    private static Map classCache = Collections.synchronizedMap(new HashMap(8));
    
    private static Map instanceCache = Collections.synchronizedMap(new HashMap(8));
    
    // FileSystem의  handler에서 customProtocol을 사용하는지의 여부를 체크 
    private static boolean customProtocolsEnabled = false;  


    // "abc:d" 식의 제대로 된 프로토콜 형식을 찾아낸다.
    public static final String extractScheme(final String fullPath){   
    	// Returns null when the prefix is not in protocolTypes. Otherwise it returns a protocol
    	// name used to pick the provider class. A path whose first character is not a letter, or
    	// that has no colon, keeps the default "local".
    	if(verbose){
    	    TFLog.verbose(TFLog.Category.IO,"======================= FileSystem.extractSchema(String)");
    	}
    	
    	String protocol = "local";
    	int len = fullPath.length();    	
    	next_char:
    		for(int i=0;i<len;i++){
    			char c = fullPath.charAt(i);
    			switch(c){
    			case ':':{
    				// There is no break here, so control falls into default. ':' fails the
    				// character test there, which ends the scan at the first colon. Without the
    				// fall-through, a later colon would replace the protocol.
    				protocol = fullPath.substring(0, i);
    			}
    			default:{
	    			// The first character must be a letter; later ones may also be digits, '+',
	    			// '-' or '.'. "1ab:x" therefore stops at index 0 and stays "local".
	    			if( !( 
	        				('a'<=c && c<='z') 
	        				|| ('A'<=c && c<='Z')
	        				|| (i>0 && (
	        						('0'<=c && c<='9')
	        						|| c=='+'
	        						|| c=='-'
	        						|| c=='.'
	        						)
	        					)
	        				)){
	    				break next_char;
	    			}
    			}
    			}
    	}
    	
    	if(verbose){
    	    TFLog.verbose(TFLog.Category.IO,"[FileSystem] extractScheme : FullPath Protocol = "+protocol);
    	}
    	
    	//리턴할 프로토콜에 대한 변수
    	String defProtocol;
    	
    	// protocolTypes리스트에 존재 하는 변수냐 아니냐 판별.
    	// 없으면 null 리턴
    	boolean isListed = false;     
    	// Iterating the key set of a Collections.synchronizedMap requires holding the map's lock
    	// by hand, or a concurrent put can break the iteration.
    	synchronized(protocolTypes){
    		for(Iterator i=protocolTypes.keySet().iterator();i.hasNext();){
    			if(protocol.equalsIgnoreCase((String)i.next())){
    				isListed = true;
    				break;
    			}
    		}
    	}// synchronized
    	
    	if(isListed==false){
    		return null;
    	}
    	
        synchronized(protocolInfos){
        	Iterator iP = protocolInfos.keySet().iterator();
        	defProtocol = "";
    		// This comparison is case-sensitive while the list check above is not, so "LOCAL:x"
    		// goes through the custom-URI matching below.
    		if(!protocol.equals("local")){
    			String fullPathStripped = HttpUtils.stripUserInfo(fullPath);
	    		while(iP.hasNext()){
	    			CustomFileSystemInfo fileSystemInfo = (CustomFileSystemInfo)protocolInfos.get(iP.next());
	    			// The path plus "/" must start with both the info's uri and its uri +
	    			// rootPath. This lets a path equal to uri + rootPath without a trailing slash
	    			// still match when the prefix ends in "/". Keys come in TreeMap order and each
	    			// match overwrites defProtocol, so the last matching entry wins.
	    			defProtocol = (fullPathStripped+"/").startsWith(fileSystemInfo.uri) 
	    								&& !fileSystemInfo.getRealProtocol().equals("") 
	    						&& (fullPathStripped+"/").startsWith(fileSystemInfo.uri+fileSystemInfo.getRootPath())
					&& !fileSystemInfo.getRealProtocol().equals("") ? fileSystemInfo.realProtocol : defProtocol;
	    		}	    		
	    		
	    		// 리턴할 프로토콜을 찾지 못했을 경우에는..
	    		// http 나 https의 경우에는 abstractHttp를 리턴함.
	    		// 그외는 입력된 프로토콜을 그대로 리턴함.
	    		if(defProtocol==null || defProtocol.equals("")){
	    			defProtocol = (protocol.equalsIgnoreCase("http") 
	    								|| protocol.equalsIgnoreCase("https"))
	    										? "abstractHttp" : protocol;
	    		}
    		}else{
    			defProtocol = protocol;
    		}
    	} //synchronized ..		
        if(verbose){
            TFLog.verbose(TFLog.Category.IO,"[FileSystem] extractScheme : Match Protocol = "+defProtocol);
        }
    	return defProtocol;
    } 
    
    public static boolean exists(String fullPath){
    	// A path missing on the local disk can still count as existing if it falls under a
    	// configured custom root.
    	boolean isExist = new File(fullPath).exists();
    	
    	if(!isExist){
    		isExist = isCustomPath(fullPath);
    	}
    	return isExist;
    }
    
    /** exists, under the name the module context calls it. */
    public static boolean exists2(String fullPath){
    	return exists(fullPath);
    }

	private static String HIDE_FLAG = "hide";
    private static boolean isCustomPath(String fullPath){
		boolean isShown = false;
		
		synchronized(protocolInfos){
			Iterator iP = protocolInfos.keySet().iterator();
			while(iP.hasNext()){
				CustomFileSystemInfo fileSystemInfo = (CustomFileSystemInfo)protocolInfos.get(iP.next());
				// Later matches in key order overwrite earlier ones. The result is false when no
				// root matches, or when the last match was configured with the "hide" flag.
				isShown = (fullPath+"/").startsWith(fileSystemInfo.uri+fileSystemInfo.getRootPath()) ? fileSystemInfo.isShowFileDialog() : isShown;
			}
		}
		return isShown;
    	
    }

    /**
     * Both maps are TreeMaps, so extractScheme and isCustomPath iterate them in sorted key order,
     * which decides which match wins.
     */
    private static Map protocolInfos = Collections.synchronizedMap(new TreeMap());
    private static Map protocolTypes = Collections.synchronizedMap(new TreeMap());
    
    public static final Map getProtocolInfos(){
    	return protocolInfos;
    }
    
    public static final Map getProtocolTypes(){
    	return protocolTypes;
    }
    
    static{
    	// Static initializers run in textual order, so the fields used by initProtocols must stay
    	// declared above this block. Moved below it, protocolTypes would be null here, and
    	// customProtocolsEnabled's initializer would overwrite the value set here.
    	initProtocols();
    }
    
    private static void initProtocols(){
        // Entries are separated by "|" and fields by ",": protocol, realProtocol, then optional
        // userID, password, flag, customName, extraOption and showFileDialog.
        String customProtocols = System.getProperty("tf.custom.protocols");
        
        if(verbose){
          TFLog.verbose(TFLog.Category.IO,"=== protocol Handler : "+customProtocols);
        }
        
        if(customProtocols==null || customProtocols.equalsIgnoreCase("")){
        	customProtocolsEnabled = false;
        }else{
        	customProtocolsEnabled = true;

        	// tf.custom.protocol 의 key-value를 "|" 기호로 구분.
            String[] protocolEntries = customProtocols.split("\\|");
            CustomFileSystemInfo customFileSystemInfo;
            // 각 항목을 CustomFileSystemInfo클래스에 저장
            for(int i=0;i<protocolEntries.length;i++){
            	// An entry with fewer than two fields throws at fields[1]. The catch below skips
            	// just that entry, and the loop continues with the next one.
            	try{
					String[] fields = protocolEntries[i].split(",");
					String protocol = fields[0];
					String realProtocol = fields[1];
					String userID = "";
					String password = "";
					if(fields.length>2){
						userID = fields[2];
						if(fields.length>3){
							password = fields[3];
						}
					}
					// 미리 지정
					String flag = "";
					String customName = "";
					String extraOption = "";
					// Missing optional fields default to empty strings and a visible dialog entry.
					// For example, "abc,http,u,p" gives flag "", customName "", extraOption "" and
					// show true.
					boolean showFileDialogFlag = true;
					// token 이 추가 될 때마다 개수 추가.
					if(fields.length>4){
						flag = fields[4];
						if(fields.length>5){
							customName = fields[5];
							if(fields.length>6){
								extraOption = fields[6];
								if(fields.length>7){
									String showFileDialog = fields[7];
									// hide 일 경우에만 false.
									if(HIDE_FLAG.equals(showFileDialog)){
										showFileDialogFlag = false;
									}
								}
							}
						}
					}
					customFileSystemInfo = CustomFileSystemInfo.create(protocol,realProtocol,userID,password,flag,customName,showFileDialogFlag,extraOption);
            		
            		if(verbose){
		                TFLog.verbose(TFLog.Category.IO,"FileSystemInfo : "+customFileSystemInfo.toString());
            		}
            	}
            	catch(Exception e){
            		if(verbose){
		                TFLog.verbose(TFLog.Category.IO,"=========== Exception in set Custom Protocol Handler===");
		                TFLog.debug(TFLog.Category.IO, e.getMessage(), e);
            		}
            	}
            } // for..
        }
        
    	// The built-in types are always prepended. A property value of "ftp" becomes
    	// "local|http|https|nos|editorapi|ftp", and split drops any trailing empty token.
    	String customProtocolstList = System.getProperty("tf.custom.protocols.typelist");
    	if(customProtocolstList==null){
			customProtocolstList = "local|http|https|nos|editorapi";
		}else{
			if(customProtocolstList.endsWith("|")){
				customProtocolstList = "local|http|https|nos|editorapi|"+customProtocolstList;
			}else{
				customProtocolstList = "local|http|https|nos|editorapi|"+customProtocolstList;
			}
		}
    	
    	if(customProtocolstList != null && !customProtocolstList.trim().equals("")){
			String[] protocolTypeNames = customProtocolstList.split("\\|");
			for(int i=0;i<protocolTypeNames.length;i++){
				// Only the keys are read, by the case-insensitive lookup in extractScheme.
				protocolTypes.put(protocolTypeNames[i], protocolTypeNames[i]);
			}
		}
    }

    // 선언하지 않은 checked exception 을 그대로 다시 던진다.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T constrained only by the throws clause, the compiler infers RuntimeException at
        // each call. The unchecked cast is erased, so the original throwable propagates unchanged.
        // The method never returns normally; its RuntimeException return type lets callers write
        // "throw sneakyThrow(x)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
