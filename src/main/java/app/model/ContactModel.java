/*
 * Holds one contact's details: mostly nullable strings, plus a picture Uri, a header flag, a
 * selection flag and a colour index. The short constructor fills a subset of fields and forwards
 * to the full one, which stores every argument without checks. copyWithFullName builds a new
 * instance with only fullName changed. equals and hashCode cover all nineteen fields, including
 * the five that are not final: id, fullName, phoneNumber, isSelected and colorIndex.
 */
package app.model;

import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

import app.media.HashUtil;

public final class ContactModel {

    public final String address;
    /**
     * id, fullName and phoneNumber can be reassigned after construction. Because they feed equals
     * and hashCode, changing one while the object is a key in a hash-based set or map leaves it
     * filed under its old hash.
     */
    public String id;
    public final String birthdate;
    public final String company;
    public final String deviceEmail;
    public final String email;
    public final String firstName;
    public String fullName;
    public final boolean isMainHeader;
    public final String lastName;
    public final String middleName;
    public final String note;
    public String phoneNumber;
    public final String position;
    public final Uri profilePicUri;
    public final String relatedPerson;
    public final String website;
    /**
     * isSelected and colorIndex are also mutable and also hashed, so the same care applies when
     * toggling selection or changing the colour.
     */
    public boolean isSelected;
    public int colorIndex;

    // Convenience constructor; each bit set in defaultsMask replaces the matching argument with its default
    public ContactModel(String id, String fullName, String firstName, String middleName,
                        String phone, Uri profilePicUri, String email, int colorIndex, int defaultsMask) {
        // Each bit is 1 shifted by the argument's slot in the full constructor: fullName at slot 2
        // gives 4, phone at 6 gives 0x40, colorIndex at 18 gives 0x40000. The email argument fills
        // slot 15, deviceEmail, so this form leaves the email field null (the contacts and
        // favourites loaders fill it through the full constructor). For example, mask 0x8004 leaves
        // fullName and deviceEmail null. id is never masked, and every slot not passed here is
        // null or false.
        this(
            false, id, (defaultsMask & 4) != 0 ? null : fullName, (defaultsMask & 8) != 0 ? null : firstName,
            (defaultsMask & 0x10) != 0 ? null : middleName,
            null, (defaultsMask & 0x40) != 0 ? null : phone, null, null, null,
            null, null, null, null, (defaultsMask & 0x4000) != 0 ? null : profilePicUri,
            (defaultsMask & 0x8000) != 0 ? null : email, null, false, (defaultsMask & 0x40000) != 0 ? 0 : colorIndex
        );
    }

    // Full constructor
    public ContactModel(boolean isMainHeader, String id, String fullName, String firstName, String middleName, String lastName,
                        String phoneNumber, String email, String address, String company, String note, String birthdate,
                        String position, String website, Uri profilePicUri, String deviceEmail,
                        String relatedPerson, boolean isSelected, int colorIndex) {
        // No argument is checked, so any object field may be null. hashCode counts a null as 0 for
        // every field after id.
        this.isMainHeader = isMainHeader;
        this.id = id;
        this.fullName = fullName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.address = address;
        this.company = company;
        this.note = note;
        this.birthdate = birthdate;
        this.position = position;
        this.website = website;
        this.profilePicUri = profilePicUri;
        this.deviceEmail = deviceEmail;
        this.relatedPerson = relatedPerson;
        this.isSelected = isSelected;
        this.colorIndex = colorIndex;
    }

    // --- copy-like helpers ---
    public static ContactModel copyWithFullName(ContactModel src, String newFullName) {
        // Fails fast when the source's id is null, and a null src fails on the field read itself.
        // Every other field, including isSelected and colorIndex, is carried over unchanged, so
        // the copy equals src only when newFullName equals src.fullName.
        Intrinsics.checkNotNullParameter(src.id, "id");
        return new ContactModel(
            src.isMainHeader, src.id, newFullName, src.firstName, src.middleName, src.lastName,
            src.phoneNumber, src.email, src.address, src.company, src.note, src.birthdate,
            src.position, src.website, src.profilePicUri, src.deviceEmail, src.relatedPerson,
            src.isSelected, src.colorIndex
        );
    }

    // --- equals/hashCode/toString ---
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactModel)) return false;
        ContactModel c = (ContactModel) o;
        // Primitives compare with ==, and the rest through Intrinsics.areEqual. Two nulls in the
        // same field count as equal, and a null never equals a non-null. Uri and string fields use
        // their own equals.
        return isMainHeader == c.isMainHeader
                && Intrinsics.areEqual(id, c.id)
                && Intrinsics.areEqual(fullName, c.fullName)
                && Intrinsics.areEqual(firstName, c.firstName)
                && Intrinsics.areEqual(middleName, c.middleName)
                && Intrinsics.areEqual(lastName, c.lastName)
                && Intrinsics.areEqual(phoneNumber, c.phoneNumber)
                && Intrinsics.areEqual(email, c.email)
                && Intrinsics.areEqual(address, c.address)
                && Intrinsics.areEqual(company, c.company)
                && Intrinsics.areEqual(note, c.note)
                && Intrinsics.areEqual(birthdate, c.birthdate)
                && Intrinsics.areEqual(position, c.position)
                && Intrinsics.areEqual(website, c.website)
                && Intrinsics.areEqual(profilePicUri, c.profilePicUri)
                && Intrinsics.areEqual(deviceEmail, c.deviceEmail)
                && Intrinsics.areEqual(relatedPerson, c.relatedPerson)
                && isSelected == c.isSelected
                && colorIndex == c.colorIndex;
    }

    @Override public int hashCode() {
        // Starts from 31 or 0 by isMainHeader. Each later step adds one field's hash and
        // multiplies by 31, in constructor order. For example, two contacts that differ only in
        // isSelected reach (r + 1) * 31 and r * 31 at that step and then get the same colorIndex
        // added, so their hashes are exactly 31 apart.
        int result = (isMainHeader ? 1 : 0) * 31;
        // id alone is mixed in through HashUtil.hashString with the running value and multiplier
        // 31; the fields after it are written out inline.
        result = HashUtil.hashString(id, result, 31);
        result = (result + (fullName == null ? 0 : fullName.hashCode())) * 31;
        result = (result + (firstName == null ? 0 : firstName.hashCode())) * 31;
        result = (result + (middleName == null ? 0 : middleName.hashCode())) * 31;
        result = (result + (lastName == null ? 0 : lastName.hashCode())) * 31;
        result = (result + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31;
        result = (result + (email == null ? 0 : email.hashCode())) * 31;
        result = (result + (address == null ? 0 : address.hashCode())) * 31;
        result = (result + (company == null ? 0 : company.hashCode())) * 31;
        result = (result + (note == null ? 0 : note.hashCode())) * 31;
        result = (result + (birthdate == null ? 0 : birthdate.hashCode())) * 31;
        result = (result + (position == null ? 0 : position.hashCode())) * 31;
        result = (result + (website == null ? 0 : website.hashCode())) * 31;
        result = (result + (profilePicUri == null ? 0 : profilePicUri.hashCode())) * 31;
        result = (result + (deviceEmail == null ? 0 : deviceEmail.hashCode())) * 31;
        result = (result + (relatedPerson == null ? 0 : relatedPerson.hashCode())) * 31;
        result = (result + (isSelected ? 1 : 0)) * 31;
        // colorIndex is added last, without a multiply. Integer.hashCode(int) is the value itself,
        // so colorIndex 3 adds 3.
        return Integer.hashCode(colorIndex) + result;
    }

    @Override public String toString() {
        // Lists all nineteen fields in constructor order under the prefix Contact(.
        return "Contact(" +
                "ismainheader=" + isMainHeader +
                ", id=" + id +
                ", fullName=" + fullName +
                ", firstName=" + firstName +
                ", middleName=" + middleName +
                ", lastName=" + lastName +
                ", phoneNumber=" + phoneNumber +
                ", email=" + email +
                ", address=" + address +
                ", company=" + company +
                ", note=" + note +
                ", birthdate=" + birthdate +
                ", position=" + position +
                ", website=" + website +
                ", profilePicUri=" + profilePicUri +
                ", deviceEmail=" + deviceEmail +
                ", relatedPerson=" + relatedPerson +
                ", isSelected=" + isSelected +
                ", colorIndex=" + colorIndex +
                ")";
    }
}
