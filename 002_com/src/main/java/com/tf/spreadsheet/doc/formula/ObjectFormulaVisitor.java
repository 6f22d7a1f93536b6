package com.tf.spreadsheet.doc.formula;

/**
 * Each visit takes a node and a caller-chosen data object and returns a result. Only the
 * FormulaNode overload takes no data argument.
 */
public interface ObjectFormulaVisitor {
    public Object visit(VoidNode node, Object data);

    public Object visit(BinaryOperNode node, Object data);

    public Object visit(UnaryOperNode node, Object data);

    public Object visit(ParenNode node, Object data);

    public Object visit(FunctionNode node, Object data);

    public Object visit(MissArgNode node, Object data);

    public Object visit(StringNode node, Object data);

    public Object visit(SheetNode node, Object data);

    public Object visit(NameNode node, Object data);

    public Object visit(NumberNode node, Object data);

    public Object visit(ErrorNode node, Object data);

    public Object visit(BoolNode node, Object data);

    public Object visit(ArrayNode node, Object data);

    public Object visit(FormulaNode node);
}
