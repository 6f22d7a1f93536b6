/*
 * Loads the user profile settings once per process. getInstance builds the singleton and reads a
 * properties file named profile from the directory that ConfigManager resolves. It copies the user
 * name and initials into static fields that every caller shares. The setters mark the instance
 * dirty when a value changes, and getInstance then sets dirty again from the load result.
 */
package com.tf.common.manager;

import com.tf.base.TFLog;
import com.tf.common.util.PlatformInfo;
import com.tf.common.util.TFProperties;
import com.tf.io.FileUtil;
import com.tf.io.XFile;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 사용자 설정의 불러오기 클래스 .<br> 프로그램 시작 시점에 ConfigManager 가 담고 있는 <br>
 * 프로그램 관련 환경설정 값을 읽어오는 역할을 한다.<br>
 * 
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ProfileManager {
    static ProfileManager instance = null;                            

    /**
     * getInstance fills these defaults before constructing the instance, and initProfile reads
     * them, so constructing a ProfileManager while this is null throws NullPointerException.
     */
    static Properties profileDefaults = null;
    static boolean profileModified = false;                         

    static String userName = "";                                      
    static String initials = "";                                      
    static String userLabel = "";                                     

    /* 사용자 설정과 직접 관련은 없지만 공통적으로 사용되고 있는 표현되는 사용자 이름.      */
    public static String displayName = "";                             

    /**
     * Taken from tfo.online.user when getInstance first runs; getUserName returns it when
     * tfo.user.name is unset.
     */
    static String onlineUser = "";                                    // for online

    /* instance의 변경 여부를 나타내는 flag.
     */
    boolean dirty = false;  // All Preference 조작의 변경 여부                                

    /**
     * Default constructor
     */
    ProfileManager() {
        initProfile(); // 저장된 데이터 무시 초기설정값으로 초기화
        TFLog.verbose(TFLog.Category.COMMON, "PFM:DUMP INITIAL PROFILE STATUS " + "-------------");
    }

    Properties profile = new TFProperties();

    /**
     * ProfileManager 의 singleton -instance 를 리턴 시킨다 .<br>
     * 
     * @return ProfileManager 의 singleton-instance
     */
    public synchronized static ProfileManager getInstance() {

        // The class-level lock means concurrent first callers build only one instance; later calls
        // return it without reloading.
        if (instance != null) { return instance; }

        try {
            profileDefaults = new TFProperties();
            profileDefaults.put("INFO_USERNAME", userName);
            profileDefaults.put("INFO_INITIALS", initials);

            // for online, set current online login user name
            String uid = System.getProperty("tfo.online.user");
            if (uid != null) {
                onlineUser = uid;
            }

            // Assigned before the profile is read. If a later step throws, the catch below still
            // returns this instance with its defaults, and later calls return it without retrying
            // the load.
            instance = new ProfileManager();

            String localProfilePath;

            TFLog.verbose(TFLog.Category.COMMON, "[PFM] --- LOAD PROFILE --- ONLY LOCAL !!!");

            // Read local profile code.
            StringBuilder localConfigDir_sb = new StringBuilder();
            String configDir = ConfigManager.getInstance().getConfigDirectory();

            // getConfigDirectory can return null, and new File(null) throws NullPointerException,
            // which reaches the Throwable handler with no profile loaded.
            File f = new File(configDir);
            if (!(f.exists() && f.isDirectory())) {
                f.mkdirs();
            }

            TFLog.verbose(TFLog.Category.COMMON, "[PFM:getLocalConfigdir] localConfigDir : " + configDir);
            localProfilePath = localConfigDir_sb.append(configDir).append(System.getProperty("file.separator")).append("profile").toString();
            TFLog.verbose(TFLog.Category.COMMON, "    localProfilePath : " + localProfilePath);

            // 읽어오기
            if (instance.loadProfile(localProfilePath)) {
                // dirty ends up true only when reading an existing profile threw. A missing file
                // counts as success, and this line overwrites any dirty flag the setters set
                // during loading.
                instance.dirty = false;
            } else {
                instance.dirty = true;
            }
        } catch (Throwable e) {
            if (!PlatformInfo.isDalvik()) {
                TFLog.debug(TFLog.Category.COMMON, e.getMessage(), e);
            }
        }

        return instance;
    }

    
    /**
     * Method.
     */
    private boolean loadProfile(String profile_path) {
        // Stays true when the file cannot be read, because defaults are applied instead; it
        // becomes false only if opening or parsing a readable file throws.
        boolean rst = true;
        // Read local profile code.
        XFile profileFile = new XFile(profile_path);

        /* 프로파일을 읽어오고, 관련 변수를 초기화한다 . 기본 설정값으로 */
        if (!profileFile.canRead()) {
            TFLog.verbose(TFLog.Category.COMMON, " ** profileLoad : FILE NOT EXIST : use default profile");
            try {
            	initProfile();
            } catch (Exception se) {
                TFLog.verbose(TFLog.Category.COMMON, ">>ERROR<< [PFM:loadFromStream] saveFirstProfile FAIL : " + se.toString(), se);
            }
        } else {              
            InputStream ins = null;
            try {
                ins = FileUtil.openStream(profileFile);
                TFLog.verbose(TFLog.Category.COMMON, "[PFM:load] loadStream START -----");
                profile = new TFProperties();
                profile.load(ins);
            	String mod;
            	mod = profile.getProperty("PROF_MODI");
            	ProfileManager.profileModified = (mod == null) ? false : mod.equals("true");
            	// getProperty returns null for an absent key, so a profile without INFO_USERNAME
            	// or INFO_INITIALS stores null in the static field.
            	setUserName(profile.getProperty("INFO_USERNAME"));
            	setInitials(profile.getProperty("INFO_INITIALS"));
            } catch (Throwable ex) {
                TFLog.verbose(TFLog.Category.COMMON, ">>ERROR<< [PFM:loadFromStream]" + ex.toString(), ex);
                rst = false;
            } finally {
                if (ins != null) {
                    try {
                        ins.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                TFLog.verbose(TFLog.Category.COMMON, "---- ProfileLoad DONE : DUMP PROFILE ----");
                TFLog.verbose(TFLog.Category.COMMON, ">>> " + profile_path);
            }
        }

        return rst;
    }

    /**
     * 그냥 STRING setter method.
     */
    @SuppressFBWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
    private void setUserName(String str) {
        // A null current name is always replaced; otherwise the name is replaced, and the instance
        // marked dirty, only when the new value differs.
        if (ProfileManager.userName == null || !(ProfileManager.userName.equals(str))) {
            ProfileManager.userName = str;
            ProfileManager.this.dirty = true;
        }
    }

    /**
     * 그냥 STRING setter method.
     */
    @SuppressFBWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
    private void setInitials(String str) {
        if (!(ProfileManager.initials.equals(str))) {
            ProfileManager.initials = str;
            ProfileManager.this.dirty = true;
        }
    }
    
    /**
     * Initilaize the profile.
     */
    private void initProfile() {
        TFLog.info(TFLog.Category.COMMON, "[PFM] INIT PROFILE ---");

        // 기본 값으로 initialize
        TFLog.info(TFLog.Category.COMMON, " *** " + ProfileManager.initials);
        TFLog.info(TFLog.Category.COMMON, " *** " + profileDefaults.getProperty("INFO_INITIALS"));
        // Clears the modified flag, then applies the defaults through the setters, so dirty is set
        // only if a current value differs from its default.
        ProfileManager.profileModified = false;
        setUserName(profileDefaults.getProperty("INFO_USERNAME"));
        setInitials(profileDefaults.getProperty("INFO_INITIALS"));
    }
    
    public final String getUserName() {
			// This local variable shadows the static userName, so the loaded profile name is never
			// used: tfo.user.name wins, else the online user or "".
			String userName = System.getProperty("tfo.user.name");
        return userName == null ? onlineUser : userName;
    }
   

}
