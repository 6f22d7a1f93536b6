package com.tf.write.model.style;

import com.tf.write.model.WriteDocument;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.StyleDefinition;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.CellMargins;
import com.tf.write.model.struct.FontSet;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.TCBorder;
import com.tf.write.model.struct.TableBorders;

import java.awt.Color;

/**
 * Default English style set that registers the built-in table styles below with a document's style
 * sheet.
 */
public class WriteDefaultStyles_en extends WriteDefaultStyles {

    // Registers the built-in table styles with the document's style sheet.
    private static void createTableStyles(WriteDocument doc) {
        // Create the 'Table Normal' style
        StyleDefinition ts368 = new StyleDefinition(); // Table Normal
        ts368.setBuiltIn(true);
        RunProperties cprop368 = new RunProperties();
        FontSet tfcheckfonttype368 = new FontSet();
        tfcheckfonttype368.fareast = "Times New Roman";
        // What is stored is the result returned by register, not the FontSet object. Each style
        // registers its own FontSet, so they share no instance.
        cprop368.set(1, doc.styleSheet.register(tfcheckfonttype368));
        ts368.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop368));
        // Each style stores three name strings under separate keys. Only the one under 1073741824
        // is used by the later find calls.
        ts368.set(1073741826, "Table Normal");
        ts368.set(1073741827, "TableNormal");
        ts368.set(1073741824, "Normal Table");
        // Only Table Normal sets this flag, and only Table Normal has no base style. Every later
        // style points back to it.
        ts368.set(536870912, true);
        TableProperties tsprop368 = new TableProperties();
        CellMargins margin368 = new CellMargins();
        // The margin block is the same in every style here: slots 1 and 3 get 108, slots 0 and 2
        // get 0, and all four use type 2. A change meant for all styles has to be made in each
        // block.
        margin368.values[1] = 108;
        margin368.types[1] = 2;
        margin368.values[3] = 108;
        margin368.types[3] = 2;
        margin368.values[0] = 0;
        margin368.types[0] = 2;
        margin368.values[2] = 0;
        margin368.types[2] = 2;
        tsprop368.set(1073741826, margin368);
        // Every style in this method sets the same TableMeasure(0, 2).
        tsprop368.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts368.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop368));
        // Each style is added only after its run, cell and table properties have been registered
        // and attached. Properties set after addStyle may not be seen by the style sheet.
        doc.styleSheet.addStyle(ts368);

        // Create the 'Table Grid' style
        StyleDefinition ts369 = new StyleDefinition(); // Table Grid
        ts369.setBuiltIn(true);
        RunProperties cprop369 = new RunProperties();
        FontSet tfcheckfonttype369 = new FontSet();
        tfcheckfonttype369.fareast = "Batang";
        cprop369.set(1, doc.styleSheet.register(tfcheckfonttype369));
        ts369.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop369));
        ts369.set(1073741826, "Table Grid");
        // The base style is found by the string "Normal Table", which Table Normal stores under
        // key 1073741824. This only works because Table Normal was added to the style sheet before
        // this lookup. Keep that block first, and keep that string in step with every find call
        // below.
        ts369.set(0, doc.styleSheet.find("Normal Table", 2));
        ts369.set(1073741827, "TableGrid");
        ts369.set(1073741824, "Table Grid");
        TableProperties tsprop369 = new TableProperties();
        CellMargins margin369 = new CellMargins();
        margin369.values[1] = 108;
        margin369.types[1] = 2;
        margin369.values[3] = 108;
        margin369.types[3] = 2;
        margin369.values[0] = 0;
        margin369.types[0] = 2;
        margin369.values[2] = 0;
        margin369.types[2] = 2;
        tsprop369.set(1073741826, margin369);
        Borders border369 = new TableBorders();
        // Table Grid fills all six border slots with the same settings. Each slot gets its own
        // TCBorder and Color instance, so changing one slot's object leaves the others alone.
        TCBorder aborder369 = new TCBorder(1, 4, 0, false, false, new Color(0, 0, 0));
        border369.elements[0] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new Color(0, 0, 0));
        border369.elements[1] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new Color(0, 0, 0));
        border369.elements[2] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new Color(0, 0, 0));
        border369.elements[3] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new Color(0, 0, 0));
        border369.elements[4] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new Color(0, 0, 0));
        border369.elements[5] = aborder369;
        tsprop369.set(1073741827, border369);
        tsprop369.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts369.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop369));
        doc.styleSheet.addStyle(ts369);

        // Create the 'Table 3D effects 1' style
        StyleDefinition ts370 = new StyleDefinition(); // Table 3D effects 1
        ts370.setBuiltIn(true);
        RunProperties cprop370 = new RunProperties();
        FontSet tfcheckfonttype370 = new FontSet();
        tfcheckfonttype370.fareast = "Batang";
        cprop370.set(1, doc.styleSheet.register(tfcheckfonttype370));
        ts370.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop370));
        ts370.set(1073741826, "Table 3D effects 1");
        ts370.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop370 = new TableCellProperties();
        // The same shading values appear in Table 3D effects 1, 2 and 3 and in Table Classic 3.
        // Table Classic 1 and 2 use a zero first argument with AUTO colours instead.
        Shading shade370 = new Shading(100,
            new com.tf.write.model.struct.ColorValue(-4144960),
            new com.tf.write.model.struct.ColorValue(-1),
            new com.tf.write.model.struct.ColorValue(-4144960));
        tcprop370.set(1073741826, shade370);
        ts370.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop370));
        ts370.set(1073741827, "Table3Deffects1");
        ts370.set(1073741824, "Table 3D effects 1");
        TableProperties tsprop370 = new TableProperties();
        CellMargins margin370 = new CellMargins();
        margin370.values[1] = 108;
        margin370.types[1] = 2;
        margin370.values[3] = 108;
        margin370.types[3] = 2;
        margin370.values[0] = 0;
        margin370.types[0] = 2;
        margin370.values[2] = 0;
        margin370.types[2] = 2;
        tsprop370.set(1073741826, margin370);
        tsprop370.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts370.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop370));
        doc.styleSheet.addStyle(ts370);

        // Create the 'Table 3D effects 2' style
        StyleDefinition ts371 = new StyleDefinition(); // Table 3D effects 2
        ts371.setBuiltIn(true);
        RunProperties cprop371 = new RunProperties();
        FontSet tfcheckfonttype371 = new FontSet();
        tfcheckfonttype371.fareast = "Batang";
        cprop371.set(1, doc.styleSheet.register(tfcheckfonttype371));
        ts371.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop371));
        ts371.set(1073741826, "Table 3D effects 2");
        ts371.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop371 = new TableCellProperties();
        Shading shade371 = new Shading(100,
            new com.tf.write.model.struct.ColorValue(-4144960),
            new com.tf.write.model.struct.ColorValue(-1),
            new com.tf.write.model.struct.ColorValue(-4144960));
        tcprop371.set(1073741826, shade371);
        ts371.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop371));
        ts371.set(1073741827, "Table3Deffects2");
        ts371.set(1073741824, "Table 3D effects 2");
        TableProperties tsprop371 = new TableProperties();
        CellMargins margin371 = new CellMargins();
        margin371.values[1] = 108;
        margin371.types[1] = 2;
        margin371.values[3] = 108;
        margin371.types[3] = 2;
        margin371.values[0] = 0;
        margin371.types[0] = 2;
        margin371.values[2] = 0;
        margin371.types[2] = 2;
        tsprop371.set(1073741826, margin371);
        // Compared with Table 3D effects 1, this extra table property is the only difference in
        // the table properties. The cell shading is also repeated.
        tsprop371.set(2, 1);
        tsprop371.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts371.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop371));
        doc.styleSheet.addStyle(ts371);

        // Create the 'Table 3D effects 3' style
        StyleDefinition ts372 = new StyleDefinition(); // Table 3D effects 3
        ts372.setBuiltIn(true);
        RunProperties cprop372 = new RunProperties();
        FontSet tfcheckfonttype372 = new FontSet();
        tfcheckfonttype372.fareast = "Batang";
        cprop372.set(1, doc.styleSheet.register(tfcheckfonttype372));
        ts372.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop372));
        ts372.set(1073741826, "Table 3D effects 3");
        ts372.set(0, doc.styleSheet.find("Normal Table", 2));
        ts372.set(1073741827, "Table3Deffects3");
        ts372.set(1073741824, "Table 3D effects 3");
        TableProperties tsprop372 = new TableProperties();
        CellMargins margin372 = new CellMargins();
        margin372.values[1] = 108;
        margin372.types[1] = 2;
        margin372.values[3] = 108;
        margin372.types[3] = 2;
        margin372.values[0] = 0;
        margin372.types[0] = 2;
        margin372.values[2] = 0;
        margin372.types[2] = 2;
        tsprop372.set(1073741826, margin372);
        // Table 3D effects 3 sets key 3 as well as key 2, and it has no cell shading, unlike
        // effects 1 and 2.
        tsprop372.set(3, 1);
        tsprop372.set(2, 1);
        tsprop372.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts372.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop372));
        doc.styleSheet.addStyle(ts372);

        // Create the 'Table Classic 1' style
        StyleDefinition ts373 = new StyleDefinition(); // Table Classic 1
        ts373.setBuiltIn(true);
        RunProperties cprop373 = new RunProperties();
        FontSet tfcheckfonttype373 = new FontSet();
        tfcheckfonttype373.fareast = "Batang";
        cprop373.set(1, doc.styleSheet.register(tfcheckfonttype373));
        ts373.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop373));
        ts373.set(1073741826, "Table Classic 1");
        ts373.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop373 = new TableCellProperties();
        // Only Table Classic 1 and 2 use this shading with a zero first argument and AUTO colours.
        Shading shade373 = new Shading(0,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO);
        tcprop373.set(1073741826, shade373);
        ts373.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop373));
        ts373.set(1073741827, "TableClassic1");
        ts373.set(1073741824, "Table Classic 1");
        TableProperties tsprop373 = new TableProperties();
        CellMargins margin373 = new CellMargins();
        margin373.values[1] = 108;
        margin373.types[1] = 2;
        margin373.values[3] = 108;
        margin373.types[3] = 2;
        margin373.values[0] = 0;
        margin373.types[0] = 2;
        margin373.values[2] = 0;
        margin373.types[2] = 2;
        tsprop373.set(1073741826, margin373);
        Borders border373 = new TableBorders();
        // Table Classic 1 and 2 set only border slot 0, with width argument 12 rather than the 4
        // used by Table Grid. The other slots are left as the new TableBorders has them.
        TCBorder aborder373 = new TCBorder(1, 12, 0, false, false, new Color(0, 0, 0));
        border373.elements[0] = aborder373;
        tsprop373.set(1073741827, border373);
        tsprop373.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts373.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop373));
        doc.styleSheet.addStyle(ts373);

        // Create the 'Table Classic 2' style
        StyleDefinition ts374 = new StyleDefinition(); // Table Classic 2
        ts374.setBuiltIn(true);
        RunProperties cprop374 = new RunProperties();
        FontSet tfcheckfonttype374 = new FontSet();
        tfcheckfonttype374.fareast = "Batang";
        cprop374.set(1, doc.styleSheet.register(tfcheckfonttype374));
        ts374.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop374));
        ts374.set(1073741826, "Table Classic 2");
        ts374.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop374 = new TableCellProperties();
        Shading shade374 = new Shading(0,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO);
        tcprop374.set(1073741826, shade374);
        ts374.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop374));
        ts374.set(1073741827, "TableClassic2");
        ts374.set(1073741824, "Table Classic 2");
        TableProperties tsprop374 = new TableProperties();
        CellMargins margin374 = new CellMargins();
        margin374.values[1] = 108;
        margin374.types[1] = 2;
        margin374.values[3] = 108;
        margin374.types[3] = 2;
        margin374.values[0] = 0;
        margin374.types[0] = 2;
        margin374.values[2] = 0;
        margin374.types[2] = 2;
        tsprop374.set(1073741826, margin374);
        Borders border374 = new TableBorders();
        TCBorder aborder374 = new TCBorder(1, 12, 0, false, false, new Color(0, 0, 0));
        border374.elements[0] = aborder374;
        tsprop374.set(1073741827, border374);
        tsprop374.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts374.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop374));
        doc.styleSheet.addStyle(ts374);

        // Create the 'Table Classic 3' style
        StyleDefinition ts375 = new StyleDefinition(); // Table Classic 3
        ts375.setBuiltIn(true);
        RunProperties cprop375 = new RunProperties();
        // Table Classic 3 is the only style here that puts a colour into its run properties. The
        // other styles' run properties hold only the font set.
        cprop375.set(1073741824, new com.tf.write.model.struct.ColorValue(-16777088));
        FontSet tfcheckfonttype375 = new FontSet();
        tfcheckfonttype375.fareast = "Batang";
        cprop375.set(1, doc.styleSheet.register(tfcheckfonttype375));
        ts375.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop375));
        ts375.set(1073741826, "Table Classic 3");
        ts375.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop375 = new TableCellProperties();
        Shading shade375 = new Shading(100,
            new com.tf.write.model.struct.ColorValue(-4144960),
            new com.tf.write.model.struct.ColorValue(-1),
            new com.tf.write.model.struct.ColorValue(-4144960));
        tcprop375.set(1073741826, shade375);
        ts375.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop375));
        ts375.set(1073741827, "TableClassic3");
        ts375.set(1073741824, "Table Classic 3");
        TableProperties tsprop375 = new TableProperties();
        CellMargins margin375 = new CellMargins();
        margin375.values[1] = 108;
        margin375.types[1] = 2;
        margin375.values[3] = 108;
        margin375.types[3] = 2;
        margin375.values[0] = 0;
        margin375.types[0] = 2;
        margin375.values[2] = 0;
        margin375.types[2] = 2;
        tsprop375.set(1073741826, margin375);
        Borders border375 = new TableBorders();
        // Table Classic 3 fills border slots 0 to 3 with its own TCBorder each. Slots 4 and 5 are
        // left unset, unlike Table Grid.
        TCBorder aborder375 = new TCBorder(1, 12, 0, false, false, new Color(0, 0, 0));
        border375.elements[0] = aborder375;
        aborder375 = new TCBorder(1, 12, 0, false, false, new Color(0, 0, 0));
        border375.elements[1] = aborder375;
        aborder375 = new TCBorder(1, 12, 0, false, false, new Color(0, 0, 0));
        border375.elements[2] = aborder375;
        aborder375 = new TCBorder(1, 12, 0, false, false, new Color(0, 0, 0));
        border375.elements[3] = aborder375;
        tsprop375.set(1073741827, border375);
        tsprop375.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts375.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop375));
        doc.styleSheet.addStyle(ts375);

    }

}
