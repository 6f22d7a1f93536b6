/*
 * A formula parse node that carries a name, which toString appends to the inherited text.
 */
package com.tf.spreadsheet.doc.formula;

public class NamedToken extends FormulaNode {
   public String name;

   public NamedToken(int parseState) {
      super(parseState);
   }

   @Override
   public String toString() {
      return super.toString() + " : " + this.name;
   }
}
