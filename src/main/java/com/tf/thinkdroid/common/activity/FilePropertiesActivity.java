package com.tf.thinkdroid.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import com.tf.common.drm.DrmFile;
import com.tf.common.drm.DrmHeader;
import com.tf.common.drm.DrmProperties;
import com.tf.common.openxml.OpenXmlPackage;
import com.tf.common.openxml.types.CoreProperties;
import com.tf.io.CachedZipFile;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.app.ContentUriSession;
import com.tf.thinkdroid.common.dex.SecondaryDexLoader;
import com.tf.thinkdroid.common.dex.fastole2.OleFileSystemFactoryLoader;
import com.tf.thinkdroid.common.drm.ThinkdroidDRMHandler;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.GmailAttachmentUri;
import com.tf.thinkdroid.common.util.OfficeFormatDetector;
import com.tf.thinkdroid.common.util.OfficeFormats;
import com.tf.thinkdroid.common.widget.MessageProgressDialog;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.PropertySet;
import com.seltatec.ole.StorageEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SimpleTimeZone;

import org.xml.sax.SAXException;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FilePropertiesActivity extends Activity
{
    private Uri fileUri;
    private boolean isBoardFile;
    private File tempFile;
    private boolean isAttachment = false;
    private RoBinary roBinary = null;
    ProgressDialog progressDialog;
    private static String lastPath = null;
    HashMap propertyGroups;
    int loadStatus;
    ListView listView;
    TabHost tabHost;
    ArrayList basicProperties;
    ArrayList extendedProperties;
    private FolderSizeThread propertiesThread;

    private CachedZipFile openStorage(DocumentSession session)
    {
        CachedZipFile zipFile = null;
        try
        {
            zipFile = CachedZipFile.open(this.roBinary);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return zipFile;
    }

    private String getLocationText(File file)
    {
        String locationText = "";
        if (isAttachment)
        {
            locationText = getString(R.string.fileprop_value_attachment);
        }
        else
        {
            File parentFile = null;
            if (file != null)
            {
                parentFile = file.getParentFile();
            }
            if (parentFile != null)
            {
                locationText = parentFile.getPath();
            }
        }
        return locationText;
    }

    static void notifyAdapter(ListView listView)
    {
        if (listView != null && listView.getAdapter() != null)
        {
            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
        }
    }
    
    private void loadFileProperties()
    {
        File f = null;

        if (isAttachment)
        {
            try
            {
                tempFile = ((FileRoBinary)roBinary).resolveMemoryMode();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace();
                return;
            }
            f = tempFile;
        }
        else
        {
            String fileLocation = fileUri.getPath();
            f = new File(fileLocation);
        }

        PropertyItem pi;
        String value;
        basicProperties = new ArrayList();
        basicProperties.add(new PropertyItem(R.string.fileprop_title, ""));

        if (!isBoardFile)
        {
            pi = new PropertyItem(R.string.fileprop_location, getLocationText(f));
            basicProperties.add(pi);
        }

        if (f.isDirectory())
        {

            PropertyItem templatePI =
                    new PropertyItem(R.string.fileprop_filesize, getString(R.string.msg_calculating));
            basicProperties.add(templatePI);

            propertiesThread = new FolderSizeThread(this, f, templatePI);
            propertiesThread.start();
        }
        else
        {
            value = Formatter.formatFileSize(this, f.length());
            basicProperties.add(new PropertyItem(R.string.fileprop_filesize, value));
        }

        value = AndroidUtils.formatDateTime(this, new Date(f.lastModified()));
        pi = new PropertyItem(R.string.fileprop_lastmodified, value);
        basicProperties.add(pi);

        basicProperties.add(new PropertyItem(R.string.fileprop_author, ""));
        basicProperties.add(new PropertyItem(R.string.fileprop_lastmodifiedby, ""));
        
        deleteTempFile();
    }
    
    private void deleteTempFile()
    {
        if (tempFile != null && tempFile.exists())
            tempFile.delete();
    }

    final void showLoadingDialog()
    {
        runOnUiThread(new Runnable()
        {
            public final void run()
            {
                showDialog(1);
            }
        });
    }

    final void populateProperties()
    {
        runOnUiThread(new Runnable()
        {
            public final void run()
            {
                if (basicProperties != null && propertyGroups != null)
                {
                    ArrayList list = (ArrayList)propertyGroups.get("basic");
                    for (Iterator it = basicProperties.iterator(); it.hasNext();)
                    {
                        list.add((PropertyItem)it.next());
                    }
                }
                if (extendedProperties != null && propertyGroups != null)
                {
                    ArrayList list = (ArrayList)propertyGroups.get("extended");
                    for (Iterator it = extendedProperties.iterator(); it.hasNext();)
                    {
                        list.add((PropertyItem)it.next());
                    }
                }
            }
        });
    }

    final void refreshView()
    {
        runOnUiThread(new Runnable()
        {
            public final void run()
            {
                // remove progress bar
                if (progressDialog != null)
                {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.cancel();
                        progressDialog = null;
                    }
                }

                if (tabHost == null)
                {
                    FilePropertiesActivity.notifyAdapter(listView);
                }
                else
                {
                    FilePropertiesActivity.notifyAdapter((ListView)tabHost.getCurrentView());
                }
            }
        });
    }

    final void loadOleProperties()
    {

        DocumentSession session = null;
        IOleFileSystem fs;
        StorageEntry root;
        try
        {
            String path = getIntent().getData().toString();
            path += File.separator + "tempSession";

            session = new ContentUriSession(this, path);
            session.start();

            OleFileSystemFactory.setShared(OleFileSystemFactoryLoader.createFileSystemFactory());
            OleFileSystemFactory oleFileSystemFactory = OleFileSystemFactory.getShared();

            fs = oleFileSystemFactory.openFileSystem(roBinary, session);
            root = fs.getRoot();

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            if (session != null)
                session.close();
            loadExtrasProperties();
            return;
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            if (session != null)
                session.close();
            loadExtrasProperties();
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            if (session != null)
                session.close();
            loadExtrasProperties();
            return;
        }
        
        basicProperties = new ArrayList();
        File f = new File(fileUri.getPath());

        PropertyItem titleItem;
        titleItem = new PropertyItem(R.string.fileprop_title, "");
        basicProperties.add(titleItem);

        if (!isBoardFile)
        {
            PropertyItem locationItem = new PropertyItem(R.string.fileprop_location, getLocationText(f));
            basicProperties.add(locationItem);
        }

        PropertySet summaryProperties = root.getPropertySet(fs, "\u0005SummaryInformation");

        if (fileUri.getScheme().equals(ContentResolver.SCHEME_FILE))
        {
            File file = new File(fileUri.getPath());
            basicProperties.add(new PropertyItem(R.string.fileprop_filesize,
                    Formatter.formatFileSize(FilePropertiesActivity.this, file.length())));
        }
        else
        {
            basicProperties.add(new PropertyItem(R.string.fileprop_filesize, ""));
        }

        String date = AndroidUtils.formatDateTime(this, new Date(f.lastModified()));

        PropertyItem lastModifiedItem = new PropertyItem(R.string.fileprop_lastmodified, date);
        basicProperties.add(lastModifiedItem);

        PropertyItem authorItem = new PropertyItem(R.string.fileprop_author, "");
        basicProperties.add(authorItem);

        PropertyItem lastModifiedByItem = new PropertyItem(R.string.fileprop_lastmodifiedby, "");
        basicProperties.add(lastModifiedByItem);

        if (summaryProperties != null)
        {
            Set usingProps = PropertyLabels.getDocumentPropertyIds();

            if (usingProps.contains(2))
            {// title
                Object value = summaryProperties.getProperty(2);
                int index = basicProperties.indexOf(titleItem);
                if (index != -1)
                {
                    basicProperties.set(index, new PropertyItem(R.string.fileprop_title, value));
                }
            }

            if (usingProps.contains(4))
            {// author
                Object value = summaryProperties.getProperty(4);
                int index = basicProperties.indexOf(authorItem);
                if (index != -1)
                {
                    basicProperties.set(index, new PropertyItem(R.string.fileprop_author, value));
                }
            }

            if (usingProps.contains(8))
            { // lastModifiedBy
                Object value = summaryProperties.getProperty(8);
                int index = basicProperties.indexOf(lastModifiedByItem);
                if (index != -1)
                {
                    basicProperties.set(index,
                            new PropertyItem(R.string.fileprop_lastmodifiedby, value));
                }
            }
        }

        // the document summary set is read but not displayed
        root.getPropertySet(fs, "\u0005DocumentSummaryInformation");

        session.close();
    }

    final void loadOpenXmlProperties()
    {
        String path = getIntent().getData().toString();
        path += File.separator + "tempSession";

        DocumentSession session = new ContentUriSession(this, path);
        CachedZipFile zipFile = openStorage(session);
        if (zipFile == null)
        {
            loadFileProperties();
            return;
        }

        session.start();

        OpenXmlPackage xmlPackage = null;
        try
        {
            xmlPackage = new OpenXmlPackage(zipFile);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            zipFile.close();
            session.close();
            loadFileProperties();
            return;
        }
        catch (SAXException e)
        {
            e.printStackTrace();
            zipFile.close();
            session.close();
            loadFileProperties();
            return;
        }
        catch (URISyntaxException e)
        {
            e.printStackTrace();
            zipFile.close();
            session.close();
            loadFileProperties();
            return;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            zipFile.close();
            session.close();
            loadFileProperties();
            return;
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            zipFile.close();
            session.close();
            loadFileProperties();
            return;

        }

        CoreProperties coreProperties = xmlPackage.coreProperties;

        Object value;
        basicProperties = new ArrayList();

        value = coreProperties == null ? null : coreProperties.title;
        value = (value == null ? "" : value);
        basicProperties.add(new PropertyItem(R.string.fileprop_title, (String)value));

        if (!isBoardFile)
        {
            File file = new File(zipFile.getName());
            basicProperties.add(new PropertyItem(R.string.fileprop_location, getLocationText(file)));
        }

        if (isAttachment)
        {
            if (tempFile == null)
            {
                tempFile = ((FileRoBinary)roBinary).resolveMemoryMode();
            }
            value = Formatter.formatFileSize(this, tempFile.length());
            if (value != null && !value.equals(""))
            {
                boolean added = true;
                if (value instanceof Integer)
                {
                    if (((Integer)value) <= 0)
                    {
                        added = false;
                    }
                }
                else if (value instanceof java.util.Date)
                {
                    if (((java.util.Date)value).getTime() < 0)
                    {
                        added = false;
                    }
                    value = AndroidUtils.formatDateTime(this, (java.util.Date)value);
                }
                if (added)
                {
                    basicProperties.add(new PropertyItem(R.string.fileprop_filesize, value));
                }
            }
        }
        else
        {
            if (fileUri.getScheme().equals(ContentResolver.SCHEME_FILE))
            {
                File file = new File(fileUri.getPath());
                basicProperties.add(new PropertyItem(R.string.fileprop_filesize,
                        Formatter.formatFileSize(FilePropertiesActivity.this, file.length())));
            }
        }

        value = coreProperties == null ? null : coreProperties.modified;
        if (value == null)
        {
            value = "";
        }
        else
        {
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                dateFormat.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT")));
                long time = dateFormat.parse((String)value).getTime();

                value = AndroidUtils.formatDateTime(this, new Date(time));
            }
            catch (ParseException e)
            {
                File file = new File(fileUri.getPath());
                value = AndroidUtils.formatDateTime(this, new Date(file.lastModified()));
                e.printStackTrace();
            }
        }
        basicProperties.add(new PropertyItem(R.string.fileprop_lastmodified, (String)value));

        value = coreProperties == null ? null : coreProperties.creator;
        value = (value == null ? "" : value);
        basicProperties.add(new PropertyItem(R.string.fileprop_author, (String)value));

        value = coreProperties == null ? null : coreProperties.lastModifiedBy;
        value = (value == null ? "" : value);
        basicProperties.add(new PropertyItem(R.string.fileprop_lastmodifiedby, (String)value));

        zipFile.close();
        deleteTempFile();
        session.close();
    }

    final void loadExtrasProperties()
    {
        if (fileUri != null)
        {
            loadFileProperties();
        }
        else
        {
            Intent intent = getIntent();
            Bundle b = intent.getExtras();

            String s;
            basicProperties = new ArrayList();

            Bundle customProperties = b.getBundle("custom_properties");
            if (customProperties != null)
            {
                Iterator<String> i = customProperties.keySet().iterator();
                while (i.hasNext())
                {
                    String key = i.next();
                    if (key == null)
                    {
                        continue;
                    }
                    String value = customProperties.getString(key);

                    basicProperties.add(new PropertyItem(key, value));
                }
            }
            else
            {

                s = b.getString("filename");
                basicProperties.add(new PropertyItem(R.string.fileprop_title, ""));

                if (s != null)
                {
                    FileUtils.getExtension(s);
                }

                if (!isBoardFile)
                {
                    basicProperties.add(new PropertyItem(R.string.fileprop_location, ""));

                }
                s = b.getString("filesize");
                s = (s == null ? "" : s);
                basicProperties.add(new PropertyItem(R.string.fileprop_filesize, s));

                s = b.getString("lastmodified");
                s = (s == null ? "" : s);
                basicProperties.add(new PropertyItem(R.string.fileprop_lastmodified, s));

                s = b.getString("authors");
                s = (s == null ? "" : s);
                basicProperties.add(new PropertyItem(R.string.fileprop_author, s));

                basicProperties.add(new PropertyItem(R.string.fileprop_lastmodifiedby, ""));

            }
        }
    }
    
    public final void loadDrmProperties() {
        ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
        String path = this.fileUri.getPath();
        ContentUriSession session = new ContentUriSession(this, this.fileUri.toString());
        session.start();
        DrmFile drmObj = drmHandler.createDRMFile(path);

        System.out.println("FilePropertiesActivity.initDRMFileProperties() -- createDRMFile(" + path + ")");
        
        DrmHeader header = null;
        if(drmObj != null) {
            header = drmObj.header;
        }
        
        session.close();

        File f = new File(path);
        this.basicProperties = new ArrayList();
        this.basicProperties.add(new PropertyItem(R.string.fileprop_filename, f.getName()));
        this.basicProperties.add(new PropertyItem(R.string.fileprop_lastmodified, AndroidUtils.formatDateTime(this, new Date(f.lastModified()))));
        this.basicProperties.add(new PropertyItem(R.string.fileprop_filesize, Formatter.formatFileSize(this, f.length())));

        DrmProperties basicProperties = null;
        if(basicProperties != null) {
            List keys = basicProperties.keys;
            List values = basicProperties.values;
            
            int size = keys.size();
            for(int i=0; i<size; i++) {
                this.basicProperties.add(new PropertyItem((String)keys.get(i), values.get(i)));
            }
        }
        
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        SecondaryDexLoader.installSecondaryDex(this);
        
        fileUri = getIntent().getData();

        Intent intent = getIntent();
        if (intent != null)
        {
            int iconID = intent.getIntExtra("iconid", -1);
            if (iconID > 0)
            {
                try
                {
                    View v = findViewById(android.R.id.home);
                    
                    if (v != null)
                    {
                        ((ImageView) v).setImageResource(iconID);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        isBoardFile = getIntent().getBooleanExtra("isBoardFile", false);
        isAttachment = GmailAttachmentUri.isGmailAttachment(fileUri);

        String filename = getIntent().getStringExtra("filename");
        if (filename != null)
        {
            String title = getString(R.string.fileproperties) + " - " + filename;
            setTitle(title);
        }
        
        ArrayList basicProperties;
        propertyGroups = new HashMap();
        ArrayList list = null;
        list = new ArrayList();
        propertyGroups.put("basic", list);
        list = new ArrayList();
        propertyGroups.put("extended", list);

        // is DRM?
        boolean isDrm = false;
        if ("file".equals(this.getIntent().getScheme())) {
            ThinkdroidDRMHandler drmHandler = ThinkdroidDRMHandler.getInstance();
            String path = fileUri.getPath();
            if (drmHandler != null && drmHandler.isDRMFile(path)) {
                this.loadStatus = 3;
                isDrm = true;
            }
        }

        if (!isDrm) {
            RoBinary roBinary = null;
            if (fileUri != null)
            {
                // the scheme is read, but every URI is opened by its path
                fileUri.getScheme().equals("file");
                roBinary = RoBinary.fromFile(new File(fileUri.getPath()));
            }
            this.roBinary = roBinary;
            try
            {
                if (fileUri != null)
                {
                    String ext = FileUtils.getExtension(fileUri.toString());
                    if (OfficeFormats.isOfficeDocument(ext))
                    {
                        String tempDir = fileUri.toString();
                        tempDir += File.separator + "tempSession";
                        
                        switch (OfficeFormatDetector.detectFormat(this.roBinary, tempDir, FilePropertiesActivity.this))
                        {
                            case 1:
                                this.loadStatus = 0;
                                break;
                            case 2:
                                this.loadStatus = 1;
                                break;
                            default:
                                this.loadStatus = 2;
                                break;
                        }
                    }
                    else
                    {
                        this.loadStatus = 2;
                    }
                }
                else
                {
                    this.loadStatus = 2;
                }
            }
            catch (Exception e)
            {
                this.loadStatus = 2;
                e.printStackTrace();
            }
            if (this.roBinary != null)
            {
                this.roBinary.close();
            }
        }

        basicProperties = (ArrayList)propertyGroups.get("basic");
        ListView listView = new ListView(this);
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        listView.setAdapter(new FilePropertiesAdapter(this, this, basicProperties,
                R.layout.fileprop_item));
        this.setContentView(listView);
        this.listView = listView;

        LoadPropertiesThread th = new LoadPropertiesThread(this);
        th.start();
        
        
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && this.getActionBar() != null) {
            this.getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            case 1:
                progressDialog = new MessageProgressDialog(this);
                progressDialog.setMessage(getString(R.string.msg_loading_asis));
                dialog = progressDialog;
                break;
            default:
                dialog = null;
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        progressDialog = null;
        propertyGroups = null;

        if (isFinishing())
        {
            if (propertiesThread != null && propertiesThread.isAlive())
            {
                propertiesThread.interrupt();
            }
            
            Process.killProcess(Process.myPid());
            
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean doSuper = true;

        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        if (doSuper)
            return super.onOptionsItemSelected(item);
        return true;
    }
    
}
