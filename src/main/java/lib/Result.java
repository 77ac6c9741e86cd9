/*
 * Mutable record of one cat's entry at one show: identifying numbers, class, judges, awards and
 * points. Text fields default to empty strings, flags to false and numbers to 0, with only the
 * show date starting null. ReadWriteExcel fills the identifying part when importing cats; when
 * importing results it takes a stored Result from DbOperations.getResult, overwrites the award
 * fields from the sheet and passes it to DbOperations.updateResult, so fields the sheet does not
 * carry keep their stored values.
 */
package lib;

import java.util.Date;

public class Result {

    /**
     * Key of this result; the result import reads it from the sheet to fetch the stored row.
     */
    private Integer result_id = 0;
    private Integer cat_id = 0;
    /**
     * EMS code for this entry; the cat import copies Cat.ems2 when non-empty, otherwise Cat.ems,
     * and the result import replaces it with whatever the sheet holds.
     */
    private String ems3 = "";
    private Integer showNo = 0;
    private String classNo = "";
    /**
     * Judges are kept by name, not id; the sheet exchange turns names into ids on export and back
     * into names with DbOperations.getJudgeName on import.
     */
    private String judge = "";
    private String judge2 = "";
    private String countersign = "";
    private String cert = "";
    private String ex_oh_h = "";
    private String vet_hc = "";
    /**
     * Award flags; the result sheet carries them as text, and only the exact text "1" sets one to
     * true, so an empty cell clears it.
     */
    private Boolean biv = false;
    private Boolean nom = false;
    private Boolean bis = false;
    private Boolean disq_arg = false;
    private Boolean disq = false;
    private String disq_reason = "";
    private Boolean abs = false;
    private String other_result = "";
    private String title = "";
    /**
     * The result import skips any sheet row whose points are 0 or less, so a stored result is only
     * overwritten once points above 0 are entered.
     */
    private Integer points = 0;
    private Date showDate = null;
    private Integer show_id = 0;
    private String className = "";

    public Integer getResultId() {
        return result_id;
    }

    public void setResultId(Integer result_id) {
        this.result_id = result_id;
    }

    public Integer getCatId() {
        return cat_id;
    }

    public void setCatId(Integer cat_id) {
        this.cat_id = cat_id;
    }

    public String getEms3() {
        return ems3;
    }

    public void setEms3(String ems3) {
        this.ems3 = ems3;
    }

    public Integer getShowNo() {
        return showNo;
    }

    public void setShowNo(Integer showNo) {
        this.showNo = showNo;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getJudge2() {
        return judge2;
    }

    public void setJudge2(String judge2) {
        this.judge2 = judge2;
    }

    public String getCoutersign() {
        return countersign;
    }

    public void setCountersign(String countersign) {
        this.countersign = countersign;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getExOhH() {
        return ex_oh_h;
    }

    public void setExOhH(String ex_oh_h) {
        this.ex_oh_h = ex_oh_h;
    }

    public String getVetHc() {
        return vet_hc;
    }

    public void setVetHc(String vet_hc) {
        this.vet_hc = vet_hc;
    }

    public Boolean getBiv() {
        return biv;
    }

    public void setBiv(Boolean biv) {
        this.biv = biv;
    }

    public Boolean getNom() {
        return nom;
    }

    public void setNom(Boolean nom) {
        this.nom = nom;
    }

    public Boolean getBis() {
        return bis;
    }

    public void setBis(Boolean bis) {
        this.bis = bis;
    }

    public Boolean getDisqArg() {
        return disq_arg;
    }

    public void setDisqArg(Boolean disq_arg) {
        this.disq_arg = disq_arg;
    }

    public Boolean getDisq() {
        return disq;
    }

    public void setDisq(Boolean disq) {
        this.disq = disq;
    }

    public String getDisqReason() {
        return disq_reason;
    }

    public void setDisqReason(String disq_reason) {
        this.disq_reason = disq_reason;
    }

    public Boolean getAbs() {
        return abs;
    }

    public void setAbs(Boolean abs) {
        this.abs = abs;
    }

    public String getOtherResult() {
        return other_result;
    }

    public void setOtherResult(String other_result) {
        this.other_result = other_result;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Date getShowDate() {
        return showDate;
    }

    public void setShowDate(Date showDate) {
        this.showDate = showDate;
    }

    public Integer getShowId() {
        return show_id;
    }

    public void setShowId(Integer show_id) {
        this.show_id = show_id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
