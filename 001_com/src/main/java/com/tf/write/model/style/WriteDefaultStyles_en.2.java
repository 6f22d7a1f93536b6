package com.tf.write.model.style;

import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.PropertyPool;

/**
 * Each block registers one style in the document's PropertyPool. Its paragraph and character
 * properties go into the pool first, and the indices the pool returns are stored under firstIndex
 * and secondIndex. Only then is the IndexedProperties itself added with addIndexedProperties, so
 * within a block these pool calls must keep this order.
 */
public class WriteDefaultStyles_en extends DefaultStylesBase
{
    // Registers the built-in "index 9", "index heading", list and macro text styles in the document's pool.
    private static void addDefaultStyles2(TextDocument document)
    {
        // Every find and add call in this method goes to this one pool. The indices it returns are
        // stored on styles that are added to the same pool.
        PropertyPool propertyStore = document.propertyStore;
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true); 

            ParagraphProperties upxProps = new ParagraphProperties();
            // Key 8 is positive and key 14 is negative here, as in the List styles below. Only the
            // sizes differ: 2160 and -240 here, against 283 and -283 there.
            upxProps.setInt(8, 2160);
            // The style's own name is looked up before this block registers the style with
            // addIndexedProperties. The result therefore depends only on what the pool held before
            // this block ran, and every block follows the same order.
            upxProps.setInt(0, propertyStore.findProperty("index 9", 0));
            upxProps.setInt(14, -240);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "Index 9");

            // An empty CharacterProperties is still added so that secondIndex always refers to a
            // pool entry, as it does in every other block.
            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            // Key 0 is filled from two different names. The paragraph properties use the style's
            // own name, while the IndexedProperties uses "Normal".
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "Index9");

            // The lowercase form passed to findProperty for this style is stored under key
            // 1073741824. Key 1073741826 holds the capitalised form, and 1073741827 holds that
            // form with the spaces removed. The three differ only by case and spacing, so renaming
            // one without the others leaves them out of step.
            nsiiProps.setObject(1073741824, "index 9");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // The heading sets no key 8 or key 14 on its paragraph properties. Only key 0 is
            // filled.
            upxProps.setInt(0, propertyStore.findProperty("index heading", 0));
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "Index Heading");

            CharacterProperties sprms = new CharacterProperties();
            // Keys 536870912 and 536870913 are set only on this style in this method.
            sprms.setBool(536870912, true);
            sprms.setBool(536870913, true);
            RunFonts fonts = new RunFonts();
            {
	            // Only ascii, complexScript and hAnsi are assigned. Every other RunFonts field
	            // keeps the value a new RunFonts starts with.
	            fonts.ascii = "Arial";        	
	            fonts.complexScript = "Arial";        	
            	fonts.hAnsi = "Arial";        	
            }
            // The font set is added to the pool first, and only the index it returns goes into
            // character key 1. The RunFonts object itself is not stored on the style.
            int nsiIndex = propertyStore.addRunFontsProperty(fonts);
            sprms.setInt(1, nsiIndex);
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "IndexHeading");

            nsiiProps.setObject(1073741824, "index heading");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // Each List level adds 283 to key 8. Levels one to five get 283, 566, 849, 1132 and
            // 1415 (n × 283, so level 5 is 5 × 283 = 1415). Key 14 stays at -283 on every level.
            upxProps.setInt(8, 283);
            upxProps.setInt(0, propertyStore.findProperty("List", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List");

            // All three names are the same string for "List", because the base name has no space
            // and no case change.
            nsiiProps.setObject(1073741824, "List");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 566);
            upxProps.setInt(0, propertyStore.findProperty("List 2", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List2");

            nsiiProps.setObject(1073741824, "List 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 849);
            upxProps.setInt(0, propertyStore.findProperty("List 3", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List3");

            nsiiProps.setObject(1073741824, "List 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1132);
            upxProps.setInt(0, propertyStore.findProperty("List 4", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List4");

            nsiiProps.setObject(1073741824, "List 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1415);
            upxProps.setInt(0, propertyStore.findProperty("List 5", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List5");

            nsiiProps.setObject(1073741824, "List 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List instance key 1 runs from 1 to 5 for List Bullet through List Bullet 5, and from
            // 6 to 10 for List Number through List Number 5. No two styles in this method share a
            // value. The instance goes into the paragraph properties under key 1073741825 before
            // those properties are added to the pool.
            lstInst.setInt(1, 1);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet");

            nsiiProps.setObject(1073741824, "List Bullet");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 2", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 2);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet2");

            nsiiProps.setObject(1073741824, "List Bullet 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 3", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 3);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet3");

            nsiiProps.setObject(1073741824, "List Bullet 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 4", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 4);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet4");

            nsiiProps.setObject(1073741824, "List Bullet 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 5", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 5);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet5");

            nsiiProps.setObject(1073741824, "List Bullet 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // The List Continue levels reuse the List key 8 steps, from 283 up to 1415. Instead of
            // a negative key 14, they set key 17 to 120.
            upxProps.setInt(8, 283);
            upxProps.setInt(0, propertyStore.findProperty("List Continue", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue");

            nsiiProps.setObject(1073741824, "List Continue");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 566);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 2", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue2");

            nsiiProps.setObject(1073741824, "List Continue 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 849);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 3", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue3");

            nsiiProps.setObject(1073741824, "List Continue 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1132);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 4", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue4");

            nsiiProps.setObject(1073741824, "List Continue 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1415);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 5", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue5");

            nsiiProps.setObject(1073741824, "List Continue 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // The numbered levels continue the list instance key 1 sequence at 6, where List
            // Bullet 5 stopped at 5.
            upxProps.setInt(0, propertyStore.findProperty("List Number", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 6);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber");

            nsiiProps.setObject(1073741824, "List Number");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 2", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 7);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber2");

            nsiiProps.setObject(1073741824, "List Number 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 3", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 8);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber3");

            nsiiProps.setObject(1073741824, "List Number 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 4", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 9);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber4");

            nsiiProps.setObject(1073741824, "List Number 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 5", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 10);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber5");

            nsiiProps.setObject(1073741824, "List Number 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("macro", 0));
            // This builds nine tab stops at an even pitch of 480: 480, 960, 1440 and so on up to
            // 4320 (9 × 480). Each stop uses 0 for align, leader and type, and they are added in
            // ascending position.
            Tabs tabs = new Tabs();
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 480;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 960;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 1440;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 1920;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 2400;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 2880;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 3360;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 3840;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 4320;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            // The tab set is stored under paragraph key 1073741829 before the paragraph properties
            // are added to the pool. That way the returned index covers the tabs.
            upxProps.setObject(1073741829, tabs); 
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            // This display name, "Macro Text", differs in wording from the lookup name "macro" at
            // key 1073741824. In the other styles here the two differ only by case and spacing.
            nsiiProps.setObject(1073741826, "Macro Text");

            CharacterProperties sprms = new CharacterProperties(); 
            RunFonts fonts = new RunFonts();
            {
	            fonts.ascii = "Courier New";        	
	            fonts.complexScript = "Courier New";        	
            	fonts.hAnsi = "Courier New";        	
            }
            // As with the heading style, the font set is registered in the pool and its index is
            // stored under character key 1. Here Courier New is used for ascii, complexScript and
            // hAnsi.
            int nsiIndex = propertyStore.addRunFontsProperty(fonts);
            sprms.setInt(1, nsiIndex);
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setObject(1073741827, "MacroText");

            nsiiProps.setObject(1073741824, "macro");
            propertyStore.addIndexedProperties(nsiiProps);
        }
    }
}
