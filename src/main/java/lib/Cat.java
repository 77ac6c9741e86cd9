/*
 * Plain data holder for one cat's registration details, read and written only through getters and
 * setters. Every field starts as an empty string or 0 instead of null, except the birth date, so a
 * fresh Cat can be read without null checks on those fields until a setter stores null.
 * ReadWriteExcel fills one per imported sheet row and hands it, together with a Result and a
 * Judge, to DbOperations.insertCat.
 */
package lib;

import java.util.Date;

public class Cat {

    /**
     * Cat id; the import takes it from the same sheet column as the Result's cat id, so the two
     * match for every imported row.
     */
    private Integer id = 0;
    private String cat = "";
    private String breed = "";
    /**
     * EMS code, with a second code below; when the second is non-empty, the import copies it
     * rather than this one into Result.ems3.
     */
    private String ems = "";
    private String ems2 = "";
    private String color = "";
    private String sex = "";
    /**
     * The only field without a non-null default: it stays null until setDob is called, so readers
     * must check it.
     */
    private Date dob = null;
    private String sire = "";
    private String dam = "";
    private String owner = "";
    private String owner_club = "";
    private String breeder = "";
    private String cattery = "";
    /**
     * Numeric category that the import gets from DbOperations.getCategory, looked up by the breed
     * text.
     */
    private Integer category = 0;
    private String sexName = "";

    private String showgroup = "";
    private Integer result_id = 0;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getEms() {
        return ems;
    }

    public void setEms(String ems) {
        this.ems = ems;
    }

    public String getEms2() {
        return ems2;
    }

    public void setEms2(String ems2) {
        this.ems2 = ems2;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public String getSire() {
        return sire;
    }

    public void setSire(String sire) {
        this.sire = sire;
    }

    public String getDam() {
        return dam;
    }

    public void setDam(String dam) {
        this.dam = dam;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getOwnerClub() {
        return owner_club;
    }

    public void setOwnerClub(String owner_club) {
        this.owner_club = owner_club;
    }

    public String getBreeder() {
        return breeder;
    }

    public void setBreeder(String breeder) {
        this.breeder = breeder;
    }

    public String getCattery() {
        return cattery;
    }

    public void setCattery(String cattery) {
        this.cattery = cattery;
    }

    public Integer getCategory() {
        return category;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    public String getShowGroup() {
        return showgroup;
    }

    public void setShowGroup(String showgroup) {
        this.showgroup = showgroup;
    }

    public Integer getResultId() {
        return result_id;
    }

    public void setResultId(Integer result_id) {
        this.result_id = result_id;
    }
}
