/*
 * Tracks how far an upload-verify-submit run has got as a nested position (stage, sheet within
 * stage, submitter within sheet, row within submitter) and turns it into a whole percentage.
 * Setting a current value at one level resets every finer level to -1 through the clear chain, so
 * a caller sets a level's current value first and then the totals of the finer levels. The static
 * set method dispatches to these setters by a weight constant. The static initializer runs two
 * signature checks before it assigns the shared tag and stage count.
 */
package com.fr.web.core.utils;

import com.fr.jvm.assist.FineAssist;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.script.CalculatorKey;
import com.fr.write.config.DMLConfig;

import java.io.Serializable;

/**
 * 按阶段、sheet、提交者和行计算进度百分比
 */
public class ESProgressPercent implements Serializable {
    public static CalculatorKey ES_PROCESS_TAG;

    static {
        // If either check throws, class initialization fails before ES_PROCESS_TAG and TOTAL_STAGE
        // are assigned.
        checkFineAssistSignature();
        checkLicense();
        ES_PROCESS_TAG = DMLConfig.P_TAG;
        // Three stages match the stage constants 0 to 2, so stage 2 alone contributes 66 percent.
        TOTAL_STAGE = 3;
    }

    private static final float TOTAL_PERCENT = 100f;
    private static final int RESET_VALUE = -1;

    public static final short UPLOAD_STAGE = 0;
    public static final short VERIFY_STAGE = 1;
    public static final short SUBMIT_STAGE = 2;

    /**
     * Divisor at every level of getPercent; only the static initializer assigns it here.
     */
    public static int TOTAL_STAGE;

    /**
     * -1 means unset. getPercent ignores a level whose total is -1 or 0, along with every finer
     * level below it.
     */
    private int currentStage = RESET_VALUE;

    private int totalSheet = RESET_VALUE;
    private int currentSheet = RESET_VALUE;

    private int totalSubmitter = RESET_VALUE;
    private int currentSubmitter = RESET_VALUE;

    private int totalRow = RESET_VALUE;
    private int currentRow = RESET_VALUE;


    /**
     * Also clears the sheet totals, so a setTotalSheet call made before this one is lost.
     */
    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
        clearSheet();
    }

    public void setTotalSheet(int totalSheet) {
        this.totalSheet = totalSheet;
    }

    /**
     * Clears submitter and row totals, which must be set again after this call.
     */
    public void setCurrentSheet(int currentSheet) {
        this.currentSheet = currentSheet;
        clearSubmitter();
    }

    public void setTotalSubmitter(int totalSubmitter) {
        this.totalSubmitter = totalSubmitter;
    }

    public void setCurrentSubmitter(int currentSubmitter) {
        this.currentSubmitter = currentSubmitter;
        clearRow();
    }

    public void setTotalRow(int totalRow) {
        this.totalRow = totalRow;
    }

    public void setCurrentRow(int currentRow) {
        this.currentRow = currentRow;
    }

    public void clearSheet() {
        totalSheet = RESET_VALUE;
        currentSheet = RESET_VALUE;
        clearSubmitter();
    }

    public void clearSubmitter() {
        totalSubmitter = RESET_VALUE;
        currentSubmitter = RESET_VALUE;
        clearRow();
    }

    public void clearRow() {
        totalRow = RESET_VALUE;
        currentRow = RESET_VALUE;
    }

    /**
     * Example: stage 1, sheet 1 of 2, submitter 2 of 4. Each += truncates to int, so 33.3 gives
     * 33, then 33+16.7 gives 49, then 49+4.2 gives 53. A level with a total of 0 has nothing to
     * count, so it and every finer level are skipped.
     */
    public int getPercent() {
        int result = 0;
        // A stage's share is 100/TOTAL_STAGE, a sheet's share is that divided by totalSheet, and
        // so on down, so each finer level splits its parent's share evenly.
        if (currentStage > RESET_VALUE) {
            result += currentStage * TOTAL_PERCENT / TOTAL_STAGE;
            if (totalSheet > 0) {
                result += currentSheet * TOTAL_PERCENT / (TOTAL_STAGE * totalSheet);
                if (totalSubmitter > 0) {
                    result += currentSubmitter * TOTAL_PERCENT / (TOTAL_STAGE * totalSheet * totalSubmitter);
                    if (totalRow > 0) {
                        result += currentRow * TOTAL_PERCENT / (TOTAL_STAGE * totalSheet * totalSubmitter * totalRow);
                    }
                }
            }
        }
        // Current values beyond their totals can push the sum past 100, so it is capped.
        if (result > TOTAL_PERCENT) {
            result = 100;
        }
        return result;
    }

    public static final short WEIGHT_STAGE = 0;
    public static final short WEIGHT_SHEET = 1;
    public static final short WEIGHT_SUBMITTER = 2;
    public static final short WEIGHT_ROW = 3;

    /**
     * A null tracker is ignored. WEIGHT_STAGE ignores isTotal because only the current stage is
     * stored, and an unknown weight changes nothing.
     */
    public static void set(ESProgressPercent p, short weight, boolean isTotal, int value) {
        if (p == null) {
            return;
        }

        switch (weight) {
            case WEIGHT_STAGE:
                p.setCurrentStage(value);
                break;

            case WEIGHT_SHEET:
                if (isTotal) {
                    p.setTotalSheet(value);
                } else {
                    p.setCurrentSheet(value);
                }
                break;

            case WEIGHT_SUBMITTER:
                if (isTotal) {
                    p.setTotalSubmitter(value);
                } else {
                    p.setCurrentSubmitter(value);
                }
                break;

            case WEIGHT_ROW:
                if (isTotal) {
                    p.setTotalRow(value);
                } else {
                    p.setCurrentRow(value);
                }
                break;
            default:

        }
    }

    /* modPow用于计算b^d mod(n) */
    private static long modPow(long b, long d, long n) {
        // Same recursive square-and-multiply as in the chart utilities: the base is reduced first,
        // even exponents square and halve, odd ones take one factor.
        b = b % n;
        if (d == 0)
            return 1;
        else if (d == 1)
            return b;
        else if ((d % 2) == 0)
            return modPow((b * b) % n, d / 2, n) % n;
        else if ((d % 2) == 1)
            return b * modPow(b, d - 1, n) % n;
        else
            return 0;
    }

    /**
     * The license class must be one of the two classes loaded through FineAssist's loader, and its
     * signature through modPow must equal epoch seconds modulo 20000000.
     */
    private static void checkLicense() {
        License l = FRCoreContext.getLicense();
        Class c1 = null;
        Class c2 = null;
        try {
            c1 = FineAssist.class.getClassLoader().loadClass("com.fr.license.entity.FineLicense");
            c2 = FineAssist.class.getClassLoader().loadClass("com.fr.license.entity.TrailLicense");
        } catch (ClassNotFoundException e) {
        }
        if (l.getClass() != c1 && l.getClass() != c2) {
            throw new RuntimeException("Illegal license class "
                    + l.getClass().getName());
        }
        long s = l.signature();
        long s1 = modPow(s, 4922443, 27578387);
        if (System.currentTimeMillis() / 1000 % 20000000 != s1) {
            throw new RuntimeException(
                    "Illegal license class signature:{code=" + s1 + ",signature="
                            + s + "}.");
        }
    }

    /**
     * signature must be a native method and its transformed value must equal the current
     * ten-second count modulo 10000.
     */
    private static void checkFineAssistSignature() {
        boolean modifiedFineAssist = false;
        try {
            modifiedFineAssist = (FineAssist.class.getDeclaredMethod("signature").getModifiers() & 0x100) != 0;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        long sign1 = (System.currentTimeMillis() / 10000) % 10000;
        long sign2 = FineAssist.signature();
        long sign3 = modPow(sign2, 17690435, 26693207);
        if (!modifiedFineAssist || sign1 != sign3) {
            throw new RuntimeException(
                    "Error to load fine assist, error message:{code=" + sign3
                            + ",sign=" + sign2 + "}.");
        }
    }
}
