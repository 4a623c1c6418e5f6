/*
 * Holds where and how one file is to be uploaded: a file id, a target URL string and a list of
 * name/value URL parameters. It is built either by parsing an upload-location XML document from a
 * stream or from one integration-file entry. The integration form also carries a file name and an
 * audit id, and isIntegration tells the two forms apart by whether that audit id is non-blank.
 * Both constructors store parameters of the upload-location parameter type, so callers get one
 * list type whatever the source.
 */
package com.talrolia.agents.common;

import com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument;
import com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation;
import com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.xmlbeans.XmlException;

public class UploadManifest {
    final String fileId;
    final String uploadUrl;
    final List<UploadUrlParameter> uploadParams;
    final String fileName;
    final String integrationAuditId;

    /**
     * Parses the whole stream as an upload-location document and reads its root element; content
     * that does not parse raises XmlException.
     */
    public UploadManifest(InputStream source) throws XmlException, IOException {

        MuaUploadLocation muaUploadLocation =
                MuaUploadLocationDocument.Factory.parse(source).getMuaUploadLocation();
        this.fileId = muaUploadLocation.getFileId();
        this.uploadUrl = muaUploadLocation.getUploadUrl();
        // Arrays.asList gives a fixed-size view of the parameter array, so it is wrapped in a new
        // ArrayList to get a separate, growable list.
        this.uploadParams =
                new ArrayList<UploadUrlParameter>(Arrays.asList(muaUploadLocation.getUploadUrlParameters()
                        .getUploadUrlParameterArray()));

        // IntegrationUploadFile values
        this.fileName = null;
        // Both integration fields stay null in this form, so isIntegration returns false for it.
        this.integrationAuditId = null;
    }

    public UploadManifest(com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile file) {
        this.fileId = file.getFileId();
        this.uploadUrl = file.getUploadUrl();

        // IntegrationUploadFile values
        this.fileName = file.getFileName();
        this.integrationAuditId = file.getIntegrationAuditId();

        this.uploadParams = new ArrayList<UploadUrlParameter>();
        List<com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter> params =
                Arrays
                        .asList(file.getUploadUrlParameters().getUploadUrlParameterArray());
        // We have to convert between the Integration Parameters and the regular Upload Parameters :-(
        for (com.talrolia.schemas.mua.integrationUploadFiles.IntegrationUploadFilesDocument.IntegrationUploadFiles.IntegrationFile.UploadUrlParameters.UploadUrlParameter parameter : params) {
            // Each copy is a new standalone instance from the factory; only the name and value are
            // carried over from the integration parameter.
            UploadUrlParameter copy =
                    UploadUrlParameter.Factory.newInstance();
            copy.setName(parameter.getName());
            copy.setValue(parameter.getValue());
            this.uploadParams.add(copy);
        }
    }

    /**
     * Builds a new URL from the stored string on every call, so a malformed string only surfaces
     * here as MalformedURLException, while getUploadUri hands back the raw string unchecked.
     */
    public URL getUploadUrl() throws MalformedURLException {
        return new URL(uploadUrl);
    }

    public String getUploadUri() {
        return uploadUrl;
    }

    /**
     * Returns the internal list itself, so changes made by a caller change this manifest.
     */
    public List<UploadUrlParameter> getUrlParameters() {
        return uploadParams;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getIntegrationAuditId() {
        return integrationAuditId;
    }

    /**
     * An audit id of "A1" gives true, while null, "" or "   " give false, so an entry with a file
     * name but a blank audit id counts as a plain manifest.
     */
    public boolean isIntegration() {
        return integrationAuditId != null && integrationAuditId.trim().length() > 0;
    }

    @Override
    public String toString() {
        String result;
        if(isIntegration()) {
             result = String.format("IntegrationManifest(fileId=%s, uploadUrl=%s, fileName=%s, integrationAuditId=%s, uploadParams=%s)",
                    fileId, uploadUrl, fileName, integrationAuditId, parametersToString());
        } else {
            result =
                    String.format("Manifest(fileId=%s, uploadUrl=%s, uploadParams=%s)", fileId, uploadUrl, parametersToString());
        }
        return result;
    }

    /**
     * Renders the list as {name=value, name=value}; the separator is added only once the builder
     * holds more than the opening brace, so the first pair has none and an empty list gives "{}".
     */
    private String parametersToString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (UploadUrlParameter param : uploadParams) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(param.getName()).append("=").append(param.getValue());
        }
        builder.append("}");
        return builder.toString();
    }


}
