/*
 * Holds a response envelope for a list of organisations: a numeric result code, a message, and a
 * list of DatasBean entries. Each entry describes one group with registration, contact, service
 * and ordering details. Accessors store and return values as given, so nothing is validated,
 * converted or defaulted here beyond Java's own zero and null defaults. The nested DatasBean is a
 * separate type from MyOrg.DatasBean, even though both carry an ID and a GroupName, so the two
 * cannot be swapped.
 */
package cn.velnetor.volunteer.entity;

import java.util.List;

public class JoinOrg {

    /**
     * The code is kept as a plain int; nothing here interprets it, so callers decide which values
     * mean success.
     */
    private int resultCode;
    private String resultMessage;

    /**
     * Null until set, so callers should check before iterating.
     */
    private List<DatasBean> datas;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and accepts null.
     */
    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    /**
     * Static nested, so an entry can be created without a JoinOrg instance.
     */
    public static class DatasBean {
        /**
         * Primitive ints, here and below, read 0 when never set, which cannot be told apart from a
         * real zero id.
         */
        private int ID;
        private String GroupSerialNumber;
        private String GroupName;
        private String Code;
        private String Registration;
        /**
         * Image locations such as this and the seal URL are kept as strings and are not checked
         * for form.
         */
        private String RegistrationCertificateUrl;
        /**
         * Declared as Object, like WorkUnit, Industry, LinkAddress, GroupNumber and
         * GroupDescription, so any value can be stored; code reading these must check the runtime
         * type before casting.
         */
        private Object RegistrationInstitution;
        private String OrganizationalCode;
        private String VolunteerGroupSealUrl;
        private Object WorkUnit;
        private Object Industry;
        private String Residence;
        private Object LinkAddress;
        /**
         * Dates here and in AddTime are raw strings with no parsing, so their format is whatever
         * was stored.
         */
        private String EstablishmentDate;
        private Object GroupNumber;
        private Object GroupDescription;
        private String ContactName;
        /**
         * Phone numbers are strings, which keeps leading zeros and symbols that an int would lose.
         */
        private String ContactMobile;
        private String ContactTelephone;
        private String ContactEmail;
        private String ServiceObject;
        private String ServiceType;
        /**
         * A total held in an int; values past Integer.MAX_VALUE cannot be represented.
         */
        private int ServiceTimeTotal;
        private String AddTime;
        /**
         * AdminID is a string while ID and ParentID are ints, so comparing ids across these fields
         * needs a conversion.
         */
        private String AdminID;
        /**
         * Parent id as an int, so a missing parent reads the same as id 0.
         */
        private int ParentID;
        /**
         * Type is free text here; no set of allowed values is enforced.
         */
        private String Type;
        /**
         * Stored as a number, so comparing two entries by it is numeric rather than by text.
         */
        private int OrderBy;
        /**
         * An int flag rather than a boolean; any integer value is kept as given.
         */
        private int IsOpen;
        private String Logo;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getGroupSerialNumber() {
            return GroupSerialNumber;
        }

        public void setGroupSerialNumber(String GroupSerialNumber) {
            this.GroupSerialNumber = GroupSerialNumber;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public String getRegistration() {
            return Registration;
        }

        public void setRegistration(String Registration) {
            this.Registration = Registration;
        }

        public String getRegistrationCertificateUrl() {
            return RegistrationCertificateUrl;
        }

        public void setRegistrationCertificateUrl(String RegistrationCertificateUrl) {
            this.RegistrationCertificateUrl = RegistrationCertificateUrl;
        }

        public Object getRegistrationInstitution() {
            return RegistrationInstitution;
        }

        public void setRegistrationInstitution(Object RegistrationInstitution) {
            this.RegistrationInstitution = RegistrationInstitution;
        }

        public String getOrganizationalCode() {
            return OrganizationalCode;
        }

        public void setOrganizationalCode(String OrganizationalCode) {
            this.OrganizationalCode = OrganizationalCode;
        }

        public String getVolunteerGroupSealUrl() {
            return VolunteerGroupSealUrl;
        }

        public void setVolunteerGroupSealUrl(String VolunteerGroupSealUrl) {
            this.VolunteerGroupSealUrl = VolunteerGroupSealUrl;
        }

        public Object getWorkUnit() {
            return WorkUnit;
        }

        public void setWorkUnit(Object WorkUnit) {
            this.WorkUnit = WorkUnit;
        }

        public Object getIndustry() {
            return Industry;
        }

        public void setIndustry(Object Industry) {
            this.Industry = Industry;
        }

        public String getResidence() {
            return Residence;
        }

        public void setResidence(String Residence) {
            this.Residence = Residence;
        }

        public Object getLinkAddress() {
            return LinkAddress;
        }

        public void setLinkAddress(Object LinkAddress) {
            this.LinkAddress = LinkAddress;
        }

        public String getEstablishmentDate() {
            return EstablishmentDate;
        }

        public void setEstablishmentDate(String EstablishmentDate) {
            this.EstablishmentDate = EstablishmentDate;
        }

        public Object getGroupNumber() {
            return GroupNumber;
        }

        public void setGroupNumber(Object GroupNumber) {
            this.GroupNumber = GroupNumber;
        }

        public Object getGroupDescription() {
            return GroupDescription;
        }

        public void setGroupDescription(Object GroupDescription) {
            this.GroupDescription = GroupDescription;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getContactMobile() {
            return ContactMobile;
        }

        public void setContactMobile(String ContactMobile) {
            this.ContactMobile = ContactMobile;
        }

        public String getContactTelephone() {
            return ContactTelephone;
        }

        public void setContactTelephone(String ContactTelephone) {
            this.ContactTelephone = ContactTelephone;
        }

        public String getContactEmail() {
            return ContactEmail;
        }

        public void setContactEmail(String ContactEmail) {
            this.ContactEmail = ContactEmail;
        }

        public String getServiceObject() {
            return ServiceObject;
        }

        public void setServiceObject(String ServiceObject) {
            this.ServiceObject = ServiceObject;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public void setServiceType(String ServiceType) {
            this.ServiceType = ServiceType;
        }

        public int getServiceTimeTotal() {
            return ServiceTimeTotal;
        }

        public void setServiceTimeTotal(int ServiceTimeTotal) {
            this.ServiceTimeTotal = ServiceTimeTotal;
        }

        public String getAddTime() {
            return AddTime;
        }

        public void setAddTime(String AddTime) {
            this.AddTime = AddTime;
        }

        public String getAdminID() {
            return AdminID;
        }

        public void setAdminID(String AdminID) {
            this.AdminID = AdminID;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int ParentID) {
            this.ParentID = ParentID;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public int getOrderBy() {
            return OrderBy;
        }

        public void setOrderBy(int OrderBy) {
            this.OrderBy = OrderBy;
        }

        public int getIsOpen() {
            return IsOpen;
        }

        public void setIsOpen(int IsOpen) {
            this.IsOpen = IsOpen;
        }

        public String getLogo() {
            return Logo;
        }

        public void setLogo(String Logo) {
            this.Logo = Logo;
        }
    }
}
