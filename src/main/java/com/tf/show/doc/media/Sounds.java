package com.tf.show.doc.media;

/**
 * <pre>
 * Sounds
 * 기본으로 제공되는 미디어 리스트에 대한 정보를 가진다.
 * </pre>
 */
public enum Sounds {
	
	// No Sound
	No_Sound(null),

	// Stop Previous Sound
	Stop_Previous_Sound(null),	
	
	Bell_Clang("bell-clang.wav"),
	
	Car_Door_Close_Open("car door-close&open.wav"),
	
	Cheer_Clap("cheer&clap.wav"),

	Closing1("closing1.wav"),
	
	Closing2("closing2.wav"),
	
	Drum_Sound1("drum sound-drum.wav"),
	
	Drum_Sound2("drum sound2.wav"),
	
	Hand_Clap_Light("hand clap-light.wav"),

	Hand_Clap_Normal("hand clap-normal.wav"),
	
	Laugh_Craft("laugh-craft.wav"),
	
	Laugh_Giggle("laugh-giggle.wav"),
	
	Laugh_Other("laugh-other.wav"),
	
	Opening("opening.wav");
	
	private String fileName;
	
	private Sounds(String name) {
		fileName = name;
	}
	
	/**
	 * 파일 이름로부터 built-in sound를 조사한다. 잘못된 built-in sound일 경우
	 * null로 리턴한다.
	 * 
	 * @param fileName 파일 이름
	 * @return Sounds, 없을 시 null
	 */
	public static Sounds fromFileName(String fileName){
		if(fileName != null){
			Sounds[] sounds = Sounds.values();
			for(Sounds sound : sounds){
				// The match is exact and case-sensitive. No_Sound and Stop_Previous_Sound have no
				// file name and are never returned.
				if (sound.fileName != null && sound.fileName.equals(fileName)) {
					return sound;
				}
			}
		}else{
			throw new IllegalArgumentException("");
		}
		
		return null;
	}
}
