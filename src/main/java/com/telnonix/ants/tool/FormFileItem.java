package com.telnonix.ants.tool;

/**
 * A file to upload; a type of "image" has it re-encoded as JPEG first.
 */
public class FormFileItem {
    private String formFieldName;
    private String fileName;
    private String type;

    public FormFileItem(String formFieldName, String fileName, String type) {
        this.formFieldName = formFieldName;
        this.fileName = fileName;
        this.type = type;
    }

    public String getFormFieldName() {
        return formFieldName;
    }

    /**
     * The file's path.
     */
    public String getFileName() {
        return fileName;
    }

    public String getType() {
        return type;
    }
}
