package com.fr.report.stable.fun;

import com.fr.report.core.A.A_2;
import com.fr.report.core.A.m;
import com.fr.report.core.A.s;
import com.fr.stable.FormulaProvider;
import com.fr.stable.script.CalculatorKey;
import com.fr.stable.script.ExTool;

import java.util.List;

/**
 * T is the type of the object units passed to box2CellElement and dealWithPresent and listed in
 * nail.
 */
public interface SpecificOperator<T> {
    Object dealWithBEFormula(Object op, m m, FormulaProvider fp);

    /**
     * @param sc 当前处理的SC
     */
    List<A_2> dealWithBENormal(m ele, Object info, s sc, CalculatorKey ck);

    void box2CellElement(T od, Actor oc, ExTool et);

    void dealWithPresent(T od, Actor oc, ExTool et);

    /**
     * 将对象放置为CellElement
     * @param objUnits   对象单元格
     * @param col        originalCol
     * @param row        originalRow
     * @param sc         SC
     *
     * @return CellElement
     */
    A_2 nail(List<T> objUnits, int col, int row, s sc);
}
