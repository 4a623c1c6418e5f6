/*
 * Uploads one file as a multipart HTTP POST to the location described by an UploadManifest. The
 * constructor stores the file, manifest and configuration and builds a commons-httpclient
 * HttpClient, applying the proxy host, port and credentials from the configuration. post() turns
 * the manifest's URL parameters into form fields, appends the file as the last part, sends the
 * request with a retry handler, and fails on a non-2xx status. For storage provider 2 it parses
 * the XML reply into a ResponseCode/BytesUploaded summary and logs the byte count read back from
 * that summary.
 */
package com.talrolia.agents.common;

import com.talrolia.schemas.mua.uploadLocation.MuaUploadLocationDocument;
import com.talrolia.util.Configuration;
import com.talrolia.util.ImmutableProperties;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartBase;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Upload Process used to exercise HTTP POST operation.
 *
 */
public class HttpUploadProcess {
    private static final Log log = LogFactory.getLog(HttpUploadProcess.class);
    
    /**
     * Built once per instance in the constructor, so proxy settings are read at construction time
     * and not when post() runs.
     */
    private HttpClient client;
    private UploadManifest locationManifest;
    private File fileToUpload;
    /**
     * Source of the proxy flag, host, port, user and password keys that initProxySetting reads.
     */
    private ImmutableProperties configuration;

    /**
     * Constructs an HttpUploadProcess with a file and upload
     * location with default configuration
     *
     * @param fileToUpload File to upload
     * @param locationManifest Web service response with upload details
     */
    public HttpUploadProcess(File fileToUpload, 
            UploadManifest locationManifest) {
        this(fileToUpload, locationManifest, new ImmutableProperties((Properties)null));
    }

    /**
     * Constructs an HttpUploadProcess with a file, upload
     * location and configuration.
     *
     * @param fileToUpload File to upload
     * @param locationManifest Web service response with upload details
     * @param configuration Configuration used to parameterize upload
     * processing
     */
    public HttpUploadProcess(File fileToUpload, 
            UploadManifest locationManifest, 
            ImmutableProperties configuration) {
        this.fileToUpload = fileToUpload;
        this.locationManifest = locationManifest;
        this.configuration = configuration;
        // Must come after configuration is assigned, because initHttpClient reads it for the proxy
        // settings.
        client = initHttpClient();
    }

    /**
     * Initializes the Http Client
     * @return Initialized ApacheHttp HttpClient
     */
    private HttpClient initHttpClient() {
    	HttpClient httpClient = new HttpClient();
    	initProxySetting(httpClient);        
    	return httpClient;
    }

    /**
     * Initializes the Proxy config on the Http client.
     *
     */
    private void initProxySetting(HttpClient httpClient) {
        String proxyHost = null;
        int proxyFlag = 0;
        int proxyPort = 0;

        // Trap any exception incase the properties weren't written
        // We don't want this to halt the upload though.
        try {
	        // The flag only drives warnings; whether a proxy is used depends solely on ProxyHost
	        // being non-blank.
	        proxyFlag = this.configuration.getInteger(Configuration.Key.Proxy, 0);
	
	        proxyHost = this.configuration.get(Configuration.Key.ProxyHost, "");
	        // A null, empty or whitespace-only host means no proxy. For example, flag 1 with host
	        // "  " logs a warning and returns, while flag 0 with the same host returns silently.
	        if (proxyHost == null || proxyHost.trim().equals("")) {
	        	if (proxyFlag == 1) {
	        		log.warn("Proxy flag is set, but there is no value for ProxyHost");
	        	}
	            return;
	        }
	        
	        // A proxy host is configured even though the proxy flag is not set.
	        if (proxyFlag == 0) {
        		log.warn(String.format("Proxy flag is NOT set, but will be using a proxy because ProxyHost = '%s'", proxyHost));
        	}
	
	        // Read with no default; if this lookup throws, the catch below is reached before
	        // setProxy and the client stays without a proxy.
	        proxyPort = this.configuration.getInteger(Configuration.Key.ProxyPort);
	        
	        // setup proxy
	        HostConfiguration hostConfiguration = httpClient.getHostConfiguration();
	
	    	log.debug(String.format("Using Proxy %s:%d", proxyHost, proxyPort));
	        hostConfiguration.setProxy(proxyHost, proxyPort);
	            
	        // setup proxy credentials
	        String proxyUserName = this.configuration.get(Configuration.Key.ProxyUser);
	        String proxyPassword = this.configuration.get(Configuration.Key.ProxyPassword);
	        // Credentials are set only for a non-blank user name, and they are scoped to this
	        // proxy host and port so they apply only to that proxy.
	        if (proxyUserName != null && proxyUserName.trim().length() != 0) {
	            UsernamePasswordCredentials proxyCreds = new UsernamePasswordCredentials(proxyUserName, proxyPassword);
	            AuthScope proxyAuthScope = new AuthScope(proxyHost, proxyPort);
	            httpClient.getState().setProxyCredentials(proxyAuthScope, proxyCreds);
	        }
        }
        catch (Exception e) {
        	// Any failure is only logged so the upload still goes ahead; settings applied before
        	// the failure stay on the client.
        	log.error(e);
        }
    }

    /**
     * Perform the HTTP POST operation. The URL and form parameters
     * were returned during a call to the web service requesting
     * an upload location.
     * 
     * @throws HttpException
     * @throws IOException
     * @throws Exception
     */
    public void post() throws HttpException, IOException, Exception {
        PostMethod post = null;      
        
        try {            
            log.debug("Completed manifest read for location: "+this.locationManifest.toString());
                                                     
        	// Retry up to 3 times, also for requests that were already sent.
        	DefaultHttpMethodRetryHandler handler = new DefaultHttpMethodRetryHandler(3,true);            
                       
            post = new PostMethod(this.locationManifest.getUploadUri());            
            // The retry handler covers I/O failures during executeMethod; an error status is not
            // retried and instead reaches the status check below.
            post.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, handler);
            
            List<MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter> postParams = locationManifest.getUrlParameters();
            // The form field is named "file"; transformParams places it after every manifest
            // parameter.
            FilePart fileFieldPart = new FilePart("file", fileToUpload);
            // A one-element array used as an out-parameter: transformParams writes the
            // storageProviderId form value into slot 0. It stays 0 when the manifest has no such
            // parameter, and then neither completion branch below logs anything.
            int[] storageProviderIds = new int[1]; 
            Part[] formParams = transformParams(postParams, fileFieldPart, storageProviderIds);
            int storageProviderId = storageProviderIds[0];
            // Built with the method's own params, so the multipart encoding follows the same
            // HttpMethodParams as the request.
            MultipartRequestEntity multipartRequestEntity = new MultipartRequestEntity(
                            formParams, post.getParams());      
            post.setRequestEntity(multipartRequestEntity);
            
            log.info("Upload start for log file : "+this.fileToUpload);            
            int statusCode = client.executeMethod(post);                                    
                        			         
            // Any status outside 200–299, such as 403 or 302, is logged and turned into an
            // IOException; the finally block still releases the connection.
            if (statusCode < 200 || statusCode >= 300) {
            	log.error("Failed to upload log file "+this.fileToUpload + HttpStatus.getStatusText(statusCode));                
                throw new IOException("Http Exception: "+ HttpStatus.getStatusText(statusCode)+" for file "+this.fileToUpload);
            }
            
            // storageProviderId comes from the manifest's upload parameters; 3 is Amazon
            if (storageProviderId == 2)
            {
            	// Runs only after a 2xx status, so if parsing throws, post() exits with that
            	// exception even though the server accepted the upload.
            	String responseBody = parseXML(post.getResponseBodyAsString());            	
            	// The count is read back from the summary string: "ResponseCode=0", a newline,
            	// then "BytesUploaded=5120" gives 5120.
            	log.info("Bytes transferred "+getBytesTransferred(responseBody));
            	if (responseBody != null) {
            		log.info("The body of response :\n"+responseBody);            		
            	}
            	log.info("Upload complete for log file : "+this.fileToUpload + " with Status "+HttpStatus.getStatusText(statusCode));            	
	        } else if (storageProviderId == 3) {
	        	log.info("Amazon Upload complete for log file : "+this.fileToUpload + " with Status "+HttpStatus.getStatusText(statusCode));
	        }
        } 
        finally {
            // Runs on success and on every exception once the PostMethod exists, returning the
            // connection to the client's connection manager.
            if (post != null) post.releaseConnection();
        }
    }

    private long getBytesTransferred(final String xmlResponse) {
        // Takes the text after the last '=', which parseXML places before the BytesUploaded value.
        // "BytesUploaded=?" (an element with no text child) or any non-numeric tail yields -1.
        int startIndx = xmlResponse.lastIndexOf('='); 
        String size = xmlResponse.substring(startIndx+1).trim();
        long bytesTransferred = -1;
        try {
            bytesTransferred = Long.parseLong(size);
        } catch (NumberFormatException e) {
            // an empty or unreadable count gives -1; the upload itself has succeeded
        }
        return bytesTransferred;
    }

    private String parseXML(final String response) 
    throws ParserConfigurationException, SAXException, IOException {
        
        DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities or DTDs from the server response
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The features must be set on the factory before this call for them to apply to the
        // builder.
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        InputSource inputSource = new InputSource();           	
        // The reply is parsed from a String through a character stream, so no byte-encoding
        // detection takes place.
        inputSource.setCharacterStream(new StringReader(response));        
        Document doc = docBuilder.parse(inputSource);        
        StringBuilder body = new StringBuilder();
        
        // Get the first element in Response element list
        NodeList nodeList;         
        // Only the first Response element is used, and within it only the first ResponseCode and
        // the first BytesUploaded. If one is missing, item(0) returns null and the next call on it
        // throws a NullPointerException.
        Element responseElem = (Element)doc.getElementsByTagName("Response").item(0);        
        nodeList = responseElem.getElementsByTagName("ResponseCode");   	        		         		      	
        Element elem = (Element) nodeList.item(0);               
        body.append("ResponseCode=");
        body.append(getCharacterDataFromElement(elem));
        body.append("\n");
                      
        nodeList = responseElem.getElementsByTagName("BytesUploaded");      	    
        elem = (Element)nodeList.item(0);
        body.append("BytesUploaded=");
        // No trailing newline is added, so BytesUploaded's '=' is the last one in the string,
        // which getBytesTransferred relies on.
        body.append(getCharacterDataFromElement(elem));
               
        return body.toString();
    }

    public static String getCharacterDataFromElement(Element e) {
        // Returns the first child's text only when that child is a text or CDATA node. An empty
        // element, or one whose first child is an element, gives "?".
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
           CharacterData cd = (CharacterData) child;
           return cd.getData();
        }
        return "?";
    }

    private String getFileName() {
        return this.fileToUpload.getName();        
    }

    private Part[] transformParams
    (List<MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter> uploadUrlParameters, 
            PartBase fileFieldPart,
            int[] storageProviderIds) {  
        int i = 0;
        // One slot per manifest parameter plus one, so the file part always comes last. For
        // example, three parameters give four parts, with the file at index 3.
        Part[] formParams = new Part[uploadUrlParameters.size()+1];
        for (MuaUploadLocationDocument.MuaUploadLocation.UploadUrlParameters.UploadUrlParameter uriParam : uploadUrlParameters) {
            String paramKey = uriParam.getName();
            String paramValue = uriParam.getValue();
            // Only the "key" parameter gets ${UPLOAD_FILE_NAME} substituted. For example,
            // "logs/${UPLOAD_FILE_NAME}" with file a.zip becomes "logs/a.zip".
            if ( paramKey.equals("key") ) {
                paramValue = paramValue.replace(
                   "${UPLOAD_FILE_NAME}", getFileName());
            }
            if(paramKey.equals("content-disposition")){
            	String fileName = getFileName();
            	// The extension is the text after the last dot: "x.tar.gz" gives "gz", and a name
            	// with no dot gives "".
            	String fileExt = fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf(".") +1);
                paramValue = paramValue.replace(
                   "${UPLOAD_FILE_EXT}", fileExt);
            }
            // A non-numeric value throws NumberFormatException, which leaves post() before any
            // request is sent.
            if (paramKey.equals("storageProviderId"))
            	storageProviderIds[0] = new Integer(paramValue).intValue();

            // Parameters keep the manifest's order and names are not deduplicated, so a repeated
            // name produces repeated form fields.
            formParams[i++] = new StringPart(paramKey, paramValue);
        }
        formParams[i] = fileFieldPart;
        return formParams;
    }
}
