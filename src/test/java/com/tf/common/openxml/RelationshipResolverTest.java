/*
 * Builds a small word-processing package on disk whose document part links pictures externally,
 * opens it through OpenXmlPackage, and checks which links resolve to bytes. open writes the zip
 * and hands it to the package, read follows a relationship of the document part as a stream, and
 * the test checks both that stream and the resolver's binary path against the same fixture bytes.
 * A link to the file next to the .docx, given as an absolute file URL or as a relative path, must
 * resolve; a link to a file in another folder must give null.
 */
package com.tf.common.openxml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.seltatec.io.RoBinary;
import com.tf.common.openxml.types.PartRelationships;
import com.tf.io.CachedZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job: a .docx package's relationships resolve to their targets; a linked (external) picture is
 * read from the document's own folder, as the image loader of the Write importer opens it.
 */
public class RelationshipResolverTest {
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
    private static final byte[] PNG = "\u0089PNG linked picture".getBytes(StandardCharsets.ISO_8859_1);

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes a package whose document links each given target as an external picture (rId1, rId2, ...). */
    private OpenXmlPackage open(File docx, String... targets) throws Exception {
        // Each target becomes an External image relationship numbered from rId1, so three targets
        // give rId1, rId2 and rId3 in argument order.
        StringBuilder rels = new StringBuilder();
        for (int i = 0; i < targets.length; i++) {
            rels.append("<Relationship Id=\"rId").append(i + 1).append("\" Type=\"").append(REL)
                    .append("image\" Target=\"").append(targets[i]).append("\" TargetMode=\"External\"/>");
        }
        // try-with-resources closes the zip before the package opens the file, so the archive is
        // complete when it is read.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(docx))) {
            put(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/></Types>");
            put(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"" + REL + "officeDocument\" Target=\"word/document.xml\"/></Relationships>");
            put(zip, "word/_rels/document.xml.rels",
                    "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">" + rels + "</Relationships>");
            put(zip, "word/document.xml", "<w:document xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"/>");
        }
        return new OpenXmlPackage(CachedZipFile.open(RoBinary.fromFile(docx)));
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    /**
     * Looks the id up among the document part's relationships and asks for it as an image; a null
     * stream, which the test expects for a link that must not resolve, comes back as null bytes.
     */
    private static byte[] read(OpenXmlPackage pkg, String id) throws Exception {
        PartRelationships rels = pkg.getRelsFor("word/document.xml");
        try (InputStream in = pkg.openRelatedStream(rels, id, new URI(REL + "image"), null)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Test
    public void linkedPictureIsReadFromTheDocumentsFolderOnly() throws Exception {
        File docs = tmp.newFolder("docs");
        File picture = new File(docs, "linked picture.png");
        Files.write(picture.toPath(), PNG);
        // A second copy sits in a sibling folder, so rId3 points at real content that still lies
        // outside the document's folder.
        File elsewhere = new File(tmp.newFolder("pictures"), "other.png");
        Files.write(elsewhere.toPath(), PNG);
        // as LibreOffice writes a linked picture (a file URL), and as a relative link
        OpenXmlPackage pkg = open(new File(docs, "report.docx"), "file://" + picture.toURI().getRawPath(), "linked%20picture.png",
                elsewhere.toURI().toString());

        // rId1 is an absolute file URL and rId2 a relative one with the space percent-encoded;
        // both name the file next to report.docx.
        assertArrayEquals(PNG, read(pkg, "rId1"));
        assertArrayEquals(PNG, read(pkg, "rId2"));
        assertNull(read(pkg, "rId3"));
        // the same links taken as binaries
        PartRelationships rels = pkg.getRelsFor("word/document.xml");
        assertArrayEquals(PNG, pkg.resolver.resolveBinary(rels, "rId2", null).getBytes());
        assertNull(pkg.resolver.resolveBinary(rels, "rId3", null));
    }
}
