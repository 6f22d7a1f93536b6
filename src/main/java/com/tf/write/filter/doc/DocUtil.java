package com.tf.write.filter.doc;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.structure.RevisionMark;
import com.tf.write.filter.doc.xmlcontrol.CommentHandler;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.model.annotation.AnnotationManager;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.struct.StructReader;
import com.tf.write.model.struct.WordColor;

import java.util.Vector;

/**
 *  여기저기 자주 사용되는 유틸리티 함수들이다
 */
public final class DocUtil {

    /**
     * 알파 채널이 없으면 위쪽의 8비트(즉 0xFF000000)를 추가한다.  알파 채널이 이미 있을 경우에는 그대로이다.
     * 또한 AUTO 컬러의 경우 그대로 반환한다.
     * @param c  추가할 컬러
     * @return 알파 채널이 추가된 컬러
     */
    public static WordColor toOpaque(WordColor c){
        if(c == WordColor.AUTO){
            return c;
        }else{
            return new WordColor(c.getRgb() | 0xff000000);
        }
    }

    /**
     * 스트림에서 지정된 길이만큼 스트링을 읽어들인다.
     * @param word 읽어들일 스트림
     * @param offset 위치
     * @param length 길이
     * @return 읽어들인 스트링
     */
    public static String readString(StructReader word, int offset, int length) {
        StringBuffer sb = new StringBuffer(Math.max(length, 0));

        for (int i=0; i < length;i++) {
            if (word.readUnsignedShort(offset) == 0) {
                /* Check the last character is null */
                break;
            }
            sb.append((char)word.readUnsignedShort(offset));
            offset+=2;
        }

        return sb.toString();
    }

    /**
     * 문자열 값의 리스트를 읽어들인다.
     * @param headeread 스트림
     * @param offset 위치
     * @return 읽어들인 문자열 리스트
     */
    public static Vector readStringList(StructReader headeread, int offset) {
        Vector names = null;
        int type = headeread.readUnsignedShort(offset);
        offset += 2;
        /* 첫 2byte가 0xffff일 때만 읽는다 */
        if (type == 0xffff) {
            /* 문자열 개수를 넣어놓은 2byte를 읽는다 */
            int count = headeread.readUnsignedShort(offset);
            offset += 2;
            names = new Vector(count);
            /* 그 다음 2byte는 용도를 알 수 없어 출력만 한다 */
            {
                int temp = headeread.readUnsignedShort(offset);
                offset += 2;
                if(FilterTrace.enabled){
                    FilterTrace.writeLine(0, "string 갯수 다음 2byte(x)는 무엇일까....--: " + temp);
                }
            }
            /* 문자열 길이 + 문자열의 반복 */
            for (int i = 0; i < count; i++) {
                int temp = headeread.readUnsignedShort(offset);
                offset += 2;
                names.addElement(DocUtil.readString(
                        headeread, offset, temp));
                offset += temp * 2;
            }
        }
        return names;
    }

    /**
     * 주석정보를 채운다.
     * @param doc 문서
     * @param revisionMark 수정 표시 정보
     * @param revisionProperties 수정정보, 채우고 있던 주석이 있다면 변경해야 하기 때문에 넘어온다.
     * @param manager 주석 관리자
     */
    public static void fillAnnotation(WordDoc doc,
            RevisionMark revisionMark, RevisionProperties revisionProperties, AnnotationManager manager) {
        String annotation = Integer.toString(doc.getAnnotationIndex());

        if(revisionMark.enabled){
            doc.resetAnnotationStore();
        }

        //CommentHandler의 인스턴스를 만든다.
        CommentHandler comment = new CommentHandler(doc);

        if (annotation != null) {
            comment.writeComment(doc, revisionProperties, annotation, -1, manager);
        }
        if (revisionMark.ibst != null) {
            String author = doc.getRevisionAuthors().getAuthor(revisionMark.ibst.intValue());
            if (author != null) {
                revisionProperties.setAuthor(author);
            } else {
                revisionProperties.setAuthor("\t");
            }
        }
        if (revisionMark.dttm != null) {
            DateValue date = revisionMark.dttm.toXmlDate();
            String text = null;
            if (date != null){
                text = date.format2("yyyy-MM-dd'T'HH:mm:ss'Z'");
            }
            if ( text != null ) {
                revisionProperties.setDate(text);
            } else {
                revisionProperties.setDate(AnnotationManager.currentTimestamp());
            }
        }
    }

    /** 1이면 true, 0이나 그 밖의 값이면 false를 반환한다. */
    public static boolean isValidFlag(int value) {
        boolean result = true;
        switch(value) {
            case 1: break;
            case 0: result = false; break;
            default:
                if (FilterTrace.enabled)
                    FilterTrace.checkMessageTrace(false, "Invalid Value", true);
                result = false;
                break;
        }
        return result;
    }


}
