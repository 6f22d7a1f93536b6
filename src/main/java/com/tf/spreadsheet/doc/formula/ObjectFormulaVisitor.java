package com.tf.spreadsheet.doc.formula;

/**
 * Visitor over the parsed formula node types, with one method per node kind. Each method takes a
 * caller-supplied data object and returns a result, so a walk can thread values through the tree.
 * The final overload takes a generic FormulaNode with no data argument.
 */
public interface ObjectFormulaVisitor {
    public Object visit(NullToken node, Object data);

    public Object visit(ErrorToken node, Object data);

    public Object visit(BoolToken node, Object data);

    public Object visit(ParenthesesToken node, Object data);

    public Object visit(FuncToken node, Object data);

    public Object visit(RefToken node, Object data);

    public Object visit(StringLiteralToken node, Object data);

    public Object visit(AreaToken node, Object data);

    public Object visit(IdentifierToken node, Object data);

    public Object visit(NumberToken node, Object data);

    public Object visit(FunctionNameToken node, Object data);

    public Object visit(BooleanLiteralToken node, Object data);

    public Object visit(MissingArgToken node, Object data);

    public Object visit(FormulaNode node);
}
