package com.tf.show.doc.drawingmodel;

import com.tf.drawing.FillFormat;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.media.MediaType;
import com.tf.show.util.RecordFactory;

/**
 * 미디어를 표시할 Shape를 나타낸다.
 * Shape자체의 그리기는 다른 Shape와 동일하게 채우기 선 등이 지원된다.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ShowMediaShape extends ShowAutoShape {

    // 시작 옵션 (on last shape)
    public int startOption = 0;

    // 중지 옵션 ( when show stopped )
    public int stopOption = -1;

    public static final IShape.Key MEDIA_PATH = IShape.extendedKey5;
    public static final IShape.Key MEDIA_TYPE = IShape.legacyKey42;
    public static final IShape.Key AUTO_PLAY = IShape.primaryKey22;
    public static final IShape.Key ENABLESOUND = IShape.primaryKey23;
    public static final IShape.Key LOOPPLAY = IShape.primaryKey24;
    public static final IShape.Key REWIND = IShape.primaryKey25;
    public static final IShape.Key EMBEDDED = IShape.primaryKey26;
    public static final IShape.Key LOCK_ROTATION = ROTATION_LOCK;

    /** How the media plays (its play mode). */
    private int playMode;

    /** Whether a video plays full screen; null when the file does not say. */
    private Boolean fullScreen;
    private boolean hideWhileNotPlaying;
    /** Volume in percent. */
    private int volume = 50;
    
    /**
     * 이 Shape안에 표현될 매질에 대한 정보를 가져옴.
     */
    public final String getMediaPath() {
        // The value is cast to String, so only strings, as stored by setMediaPath, may be kept
        // under MEDIA_PATH.
        return (String) getAdditionalProperty(MEDIA_PATH);
    }

    /**
     * 해당 Shape안에 표현될 미디어의 경로를 설정함.
     */
    public final void setMediaPath(String mediaPath) {
        putAdditionalProperty(MEDIA_PATH, mediaPath);
    }
    
    /**
     * 삽입된 객체의 인덱스를 반환합니다.
     */
    public final int getOleIndex() {
        // Returns -1 when there is no ShowClientData or it holds no object reference.
        int index = -1;
        
        Object clientData = getClientData();
        if (clientData != null && clientData instanceof ShowClientData) {
        	ShowClientData sClientData = (ShowClientData) clientData;
        	if (sClientData.oleRef != null) {
        		index = sClientData.oleRef.index;
        	}
        }
        
        return index;
    }
    
    /**
     * 삽입되는 객체의 인덱스를 설정합니다.
     * @param oleIndex int
     */
    public final void setOleIndex(final int oleIndex) {
        ShowClientData sClientData = null;
        // Existing client data is cast to ShowClientData, so any other client data type fails
        // here.
        if (getClientData() == null) {
            sClientData = new ShowClientData();
            setClientData(sClientData);
        } else {
            sClientData = (ShowClientData) getClientData();
        }
        ExObjRefAtom oleRef = null;
        // The reference record is created once and reused, so repeated calls only update its
        // index.
        if (sClientData.oleRef == null) {
            oleRef = (ExObjRefAtom) RecordFactory.createRecord(3009);
            sClientData.oleRef = oleRef;
        } else {
            oleRef = sClientData.oleRef;
        }
        oleRef.index = oleIndex;
    }
    
    /**
     * 미디어의 타입을 설정한다. (Video인지 Audio인지를 구분)
     */
    public final void setMediaType( MediaType mediaType ){
        setObjectProperty( MEDIA_TYPE, mediaType );
    }
    
    /**
     * 자동 재생 여부를 설정한다.
     */
    public final void setAutoPlay( boolean autoPlay ){
        setBooleanProperty( AUTO_PLAY, autoPlay );
    }
 
    /**
     * 쇼 viewing 중 사운드를 재생할 것인지 여부를 설정한다.
     */
    public final void setSoundEnabled( boolean soundEnabled ){
        setBooleanProperty( ENABLESOUND, soundEnabled );
    }
    
    /**
     * 재생 모드를 설정한다.
     */
    public final void setPlayMode( int playMode ){
        this.playMode = playMode;
    }
    
    /**
     * 반복 재생 여부를 설정한다.
     */
    public final void setLoopPlay( boolean loopPlay ){
        setBooleanProperty( LOOPPLAY, loopPlay );
    }
    
    // rewind after playing
    public final void setRewindAfterPlaying(boolean rewind) {
        setBooleanProperty( REWIND, rewind );
    }

    public final void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public final boolean isFullScreenMode() {
        return fullScreen != null && fullScreen.booleanValue();
    }

    public final void setHideWhileNotPlaying(boolean hide) {
        this.hideWhileNotPlaying = hide;
    }

    public final boolean isHideWhileNotPlaying() {
        return hideWhileNotPlaying;
    }

    public final void setVolume(int volume) {
        this.volume = volume;
    }

    public final int getVolume() {
        return volume;
    }

    public final boolean isRewindOnEnd(){
        return getBooleanProperty( REWIND );
    }
    
    // 인자와 관계없이 항상 true로 설정한다.
    public final void setEmbedded( boolean embedded ){
        setBooleanProperty( EMBEDDED, true );
    }

    /**
     * 미디어 Shape를 초기화 함. 
     */
    public final void initMediaShape(MediaType type) {
        // set Type
        setMediaType( type );

        // set ShapeType
        setShapeType(75);

        // set filling format
        FillFormat fillFormat = new FillFormat();
        fillFormat.setFillEnabled(false);
        setFillFormat(fillFormat);

        // set line format
        LineFormat lineFormat = new LineFormat();
        lineFormat.setVisible(false);
        setLineFormat(lineFormat);        
    }
    
    /**
     * 이 도형의 정보를 가지고 새로운 도형 객체를 생성한다.
     * 이 도형을 복사한다.
     * 
     * @return IShape 도형 객체
     */
    public IShape copy() {
    	
    	ShowMediaShape shape = (ShowMediaShape) super.copy();

    	// These are plain fields, not shape properties, so they are carried over to the copy here.
    	shape.startOption = startOption;
    	shape.stopOption = stopOption;
    	shape.fullScreen = fullScreen;
    	shape.hideWhileNotPlaying = hideWhileNotPlaying;
    	shape.volume = volume;
    	shape.playMode = playMode;
    	
    	return shape;
    }
    
    /**
     * 해당 도형이 회전이 가능한지의 여부를 반환한다.
     * @return boolean 회전 가능한지 여부
     */
    public boolean isRotateOK() {
		//동영상은 회전하지 못하도록 한다.
        MediaType type = (MediaType) getObjectProperty( MEDIA_TYPE );
        // Video is never rotatable, whatever LOCK_ROTATION says.
        if( type == MediaType.Video ){
            return false;
        }
        
		// The inherited rule applies only when LOCK_ROTATION is explicitly defined; otherwise
		// rotation is allowed.
		if(isDefined_BooleanProperty(LOCK_ROTATION)) {
			return super.isRotateOK();
		} else {
			return true;
		}
    }
    
}
