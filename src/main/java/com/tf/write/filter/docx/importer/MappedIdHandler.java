package com.tf.write.filter.docx.importer;

import org.xml.sax.Attributes;

final class MappedIdHandler extends LevelHandler
{
    private final DocxImportContext context;

    MappedIdHandler(DocxImportContext context)
    {
        this.context = context;
    }

    @Override
    public final void onStart(String name, Attributes attrs)
    {
        String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // A non-numeric val throws NumberFormatException; an id missing from picBulletShapeIds makes the
        // unboxing throw NullPointerException.
        int key = Integer.parseInt(value);
        // 문서 내 id를 미리 등록된 값으로 변환한다.
        long sz = (Long)context.picBulletShapeIds.get(key);
        // The long is narrowed to int.
        context.listLevelProps.setFontSize((int)sz);
    }
}
