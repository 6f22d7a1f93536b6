/*
 * Gathers static helpers for spreadsheet import: turning drawing shape IDs into indexes, choosing
 * a format ID from a file extension, opening an OLE file system, and loading another workbook from
 * disk. Both loaders follow the same steps: fetch the import filter factory and the document
 * factory from the default WorkbookContext, create an empty document, register a DocumentContext
 * for it, run the filter on the file, and keep the filter's book when doFilter reports success.
 * loadBook passes any failure on to the caller, while loadExternBook logs it and returns null.
 */
package com.tf.spreadsheet.filter;

import com.tf.base.TFLog;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.IShape;
import com.tf.io.XFile;
import com.tf.spreadsheet.doc.BookContext;
import com.tf.spreadsheet.doc.SheetTable;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkbookContext;
import com.tf.spreadsheet.doc.util.BackgroundFillStyleListHandler;
import com.tf.common.framework.context.DocumentContext;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.IOleFileSystemFactory;
import com.seltatec.ole.OleFileSystemFactory;

import java.io.IOException;
import java.util.Locale;

/**
 * This class is useful methods of Spreadsheet File Filter 
 * that are to support them.
 * 
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FilterUtils 
{
    public static int toShapeIndex(DrawingModel drawingModel, int id) {
        DrawingIDMap procedureIdMap = drawingModel.getIdMap();
        
        // The quotient picks the group of 1024 IDs and the remainder the position within it.
        int drawingGroup = id / 1024;
        int[] drawingGroupArray = procedureIdMap.getClusterNumbers(procedureIdMap.getContainer(Integer.valueOf(drawingGroup)));
        
        int delta = 0;
        
        for(int i = 0; i < drawingGroupArray.length; ++i) {
            if(drawingGroupArray[i] < drawingGroup) {
                ++delta;
            }
        }
        
        // delta counts the container's clusters numbered below the group. Example: id 3075 gives
        // group 3 and remainder 3; with cluster numbers {1, 3, 5}, delta is 1 and the result is 3
        // + 1024 = 1027.
        return id % 1024 + 1024 * delta;
    }
    
    public static int getShapeIndex(DrawingModel drawingModel, IShape shape) {
        int shapeId = -1;
        // A stored SHAPE_INDEX value takes precedence over the computed index.
        if(shape.isDefined(IShape.SHAPE_INDEX)) {
            shapeId = shape.getIntProperty(IShape.SHAPE_INDEX);
        } else {
            shapeId = toShapeIndex(drawingModel, (int) shape.getShapeID());
        }
        
        return shapeId;
    }
    
    /**
     * This method returns a format ID of an spreadsheet document 
     * according to the extension of a file. 
     * For example, returns 201 for 'xls' file.
     * 
     * @param fileName String The file to check a format ID
     * @return int A format ID
     */
    public static int getFormatIdByExtension(final String fileName) {
        short nId = -1;
        
        // Each test lower-cases with Locale.US, so "BOOK.CSV" gives 211; a null name or any
        // unlisted extension, ".xls" included, falls through to 201.
        if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".csv"))
            nId = 211;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".txt"))
            nId = 212;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".xml"))
            nId = 213;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".htm") || fileName != null && fileName.toLowerCase(Locale.US).endsWith(".html"))
            nId = 214;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".xlsx"))
            nId = 203;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".nxl"))
            nId = 207;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".cell"))
            nId = 208;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".xlt"))
            nId = 202;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".xltx"))
            nId = 204;
        else if (fileName != null && fileName.toLowerCase(Locale.US).endsWith(".xlsm"))
            nId = 205;
        else
            nId = 201;
        
        return nId;
    }
    
   /**
    * 다른 스프레드시트 문서를 불러오는 메소드
    * 
    * @param context      BookContext
    * @param sheetTable   SheetTable
    * @return SpreadsheetDocument loaded document
    */
   public static final SpreadsheetDocument loadBook(BookContext context, SheetTable sheetTable) {
       try {
       // The path stored for this sheetTable is resolved through the book's links before the file
       // is opened.
       String path = context.getBook().sheetSet.getLinks().resolvePath(context.getBook().sheetTable.getPathOf(sheetTable));
       DocumentSession bookInfo = DocumentSession.forUri(new XFile(path).toURL().toString());
       WorkbookContext globalContext = WorkbookContext.getDefault();
       RandomAccessSource filterFactory = (RandomAccessSource) globalContext.getProperty("importFilterFactory");
       BackgroundFillStyleListHandler docFactory = (BackgroundFillStyleListHandler) globalContext.getProperty("documentFactory");
       
       SpreadsheetDocument book = docFactory.create();      
       // The book is registered with its session here, before DocumentContext.get(book) is used
       // below to set the file path.
       DocumentContext.create(book, bookInfo);
       
       FilterUtils.getFormatIdByExtension(path);
       final ImportFilter filter = filterFactory.createFilter();
       
       DocumentContext.get(book).setFilePath(path);
       
       filter.setFileFilterContext(new FilterContext(new XFile(path)));
       // If doFilter returns false, the empty document from the factory is returned instead of the
       // filter's book.
       if (filter.doFilter()) {
           book = filter.getBook();
       }
       
       // DocumentContext.close is called on whichever book is about to be returned.
       DocumentContext.close(book); 
       return book;
       } catch (Throwable t) {
           // rethrow throws t itself, so checked exceptions such as IOException reach the caller
           // unwrapped even though this method declares none.
           throw rethrow(t);
       }
   }   
    
    /**
     * External reference를 위해, 외부 book을 로딩한다.
     * 
     * @param path             : book의 full path
     * @param bookInfo : book의 정보
     * @return external book
     */
    public static final SpreadsheetDocument loadExternBook(String path, DocumentSession bookInfo) {
        SpreadsheetDocument book;
        try {        
            WorkbookContext globalContext = WorkbookContext.getDefault();
            RandomAccessSource filterFactory = (RandomAccessSource) globalContext.getProperty("importFilterFactory");
            BackgroundFillStyleListHandler docFactory = (BackgroundFillStyleListHandler) globalContext.getProperty("documentFactory");
            
            FilterUtils.getFormatIdByExtension(path);
            book = docFactory.create();  
            DocumentContext.create(book, bookInfo);
            
            final ImportFilter filter = filterFactory.createFilter();
            
            DocumentContext.get(book).setFilePath(path);
            
            FilterContext fctx = new FilterContext(new XFile(path));
            filter.setFileFilterContext(fctx);
            
            if (filter.doFilter()) {
                book = filter.getBook();
            }
        } catch (Exception e) {
            // Only Exception subclasses are caught, so an Error still propagates; on any caught
            // failure the method returns null, which callers must check for.
            TFLog.error(TFLog.Category.CALC, "cannot load extern book.", e);
            book = null;
        }
        
        return book;
    }
    
    public final static IOleFileSystem openOleFileSystem(RoBinary binary, DocumentSession session)
    {
        IOleFileSystemFactory oleFileSystemFactory = OleFileSystemFactory.getShared();        
        IOleFileSystem oleFileSystem = null;
        
        try {
            // A failed open reaches the caller as a RuntimeException whose cause is the
            // IOException.
            oleFileSystem = oleFileSystemFactory.openFileSystem(binary, session);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        
        return oleFileSystem;
    }
    
    /**
     * Rethrows the given throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so thrown leaves unwrapped; the RuntimeException
        // return type lets callers write throw rethrow(t) so the compiler sees the call end the
        // method, though it never returns normally.
        throw (T) thrown;
    }
}
