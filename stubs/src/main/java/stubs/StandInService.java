/*
 * Stand-in for the agent's web service (authentication, manifest polling, status, audit, trace,
 * log upload and file downloads) and for the FTP server the agent delivers to. Not part of the
 * agent; it only serves runs and tests on 127.0.0.1.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Usage: {@code StandInService <data dir> [port]}. Settings come from {@code <data>/standin.properties}
 * (REGISTRATION_TOKEN, PASSKEY, FTP_USER, FTP_PASSWORD, FTP_PORT), with defaults matching the shipped agent settings.
 */
public class StandInService
{
    private static final String MANIFEST_NS = "http://talrolia.com/schemas/mds/Manifest";
    private static final String UPLOAD_NS = "http://talrolia.com/schemas/mua/UploadLocation";

    private final File data;
    private final int port;
    private final String token;
    private final String passkey;
    private final String sessionKey;

    StandInService(File data, int port, Properties settings) throws Exception
    {
        this.data = data;
        this.port = port;
        this.token = settings.getProperty("REGISTRATION_TOKEN", "standin-token");
        this.passkey = settings.getProperty("PASSKEY", "standin-passkey");
        // a hash of token and passkey, so a key handed out stays valid across restarts
        byte[] hash = MessageDigest.getInstance("SHA-256").digest((token + ":" + passkey).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++)
        {
            hex.append(String.format("%02x", hash[i]));
        }
        this.sessionKey = hex.toString();
    }

    public static void main(String[] args) throws Exception
    {
        if (args.length < 1)
        {
            System.err.println("usage: StandInService <data dir> [port]");
            System.exit(2);
        }
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);
        File data = new File(args[0]).getAbsoluteFile();
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        Properties settings = new Properties();
        File settingsFile = new File(data, "standin.properties");
        if (settingsFile.isFile())
        {
            try (InputStream in = new FileInputStream(settingsFile))
            {
                settings.load(in);
            }
        }
        for (String dir : new String[] { "manifests/served", "uploads", "files/media", "ftp" })
        {
            new File(data, dir).mkdirs();
        }
        new StandInService(data, port, settings).start(settings);
    }

    void start(Properties settings) throws Exception
    {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ws/", ex -> respond(ex, this::webService));
        http.createContext("/upload", ex -> respond(ex, this::upload));
        http.createContext("/files/", ex -> respond(ex, this::files));
        http.start();

        FtpServerFactory ftp = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(Integer.parseInt(settings.getProperty("FTP_PORT", "21")));
        Listener ftpListener = listener.createListener();
        ftp.addListener("default", ftpListener);
        BaseUser user = new BaseUser();
        user.setName(settings.getProperty("FTP_USER", "ftpuser"));
        user.setPassword(settings.getProperty("FTP_PASSWORD", "ftppass"));
        user.setHomeDirectory(new File(data, "ftp").getPath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        ftp.getUserManager().save(user);
        ftp.createServer().start();
        System.out.println("Stand-in service on http://127.0.0.1:" + port + "/ and ftp://127.0.0.1:" + ftpListener.getPort() + "/, data in " + data);
    }

    interface Handler
    {
        void handle(HttpExchange ex) throws Exception;
    }

    private static void respond(HttpExchange ex, Handler handler) throws IOException
    {
        try
        {
            handler.handle(ex);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            send(ex, 500, e.toString());
        }
        finally
        {
            ex.close();
        }
    }

    /** Handles /ws/<Name>/<key>?<query>. */
    private void webService(HttpExchange ex) throws Exception
    {
        String[] path = ex.getRequestURI().getRawPath().substring("/ws/".length()).split("/", 2);
        String name = path[0];
        String key = path.length > 1 ? path[1] : "";
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        if (name.equals("Auth"))
        {
            record(name, params);
            if (key.equals(token) && passkey.equals(params.get("key")))
            {
                send(ex, 200, "<SessionKey>" + sessionKey + "</SessionKey>");
            }
            else
            {
                send(ex, 401, "");
            }
            return;
        }
        if (!key.equals(sessionKey))
        {
            send(ex, 401, "");
            return;
        }
        switch (name)
        {
            case "Query":
                File[] waiting = new File(data, "manifests").listFiles(File::isFile);
                if (waiting == null || waiting.length == 0)
                {
                    record(name, params);
                    send(ex, 200, "<m:mdsManifest xmlns:m=\"" + MANIFEST_NS + "\"><m:properties/><m:downloadPackages/></m:mdsManifest>");
                    return;
                }
                Arrays.sort(waiting, Comparator.comparingLong(File::lastModified).thenComparing(File::getName));
                byte[] manifest = Files.readAllBytes(waiting[0].toPath());
                Files.move(waiting[0].toPath(), new File(data, "manifests/served/" + waiting[0].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                params.put("served", waiting[0].getName());
                record(name, params);
                send(ex, 200, manifest);
                return;
            case "Audit":
                params.put("msg", URLDecoder.decode(params.getOrDefault("msg", ""), "UTF-8"));
                // fall through
            case "Trace":
            case "Status":
            case "DoneAutoUpdateReset":
                record(name, params);
                send(ex, 200, "<StatusResult>OK</StatusResult>");
                return;
            case "LogUpload":
                String fileId = UUID.randomUUID().toString();
                params.put("fileId", fileId);
                record(name, params);
                send(ex, 200, "<u:muaUploadLocation xmlns:u=\"" + UPLOAD_NS + "\"><u:fileId>" + fileId + "</u:fileId>"
                    + "<u:uploadUrl>http://127.0.0.1:" + port + "/upload</u:uploadUrl><u:uploadUrlParameters>"
                    + "<u:uploadUrlParameter><u:name>key</u:name><u:value>logs/${UPLOAD_FILE_NAME}</u:value></u:uploadUrlParameter>"
                    + "<u:uploadUrlParameter><u:name>storageProviderId</u:name><u:value>2</u:value></u:uploadUrlParameter>"
                    + "</u:uploadUrlParameters></u:muaUploadLocation>");
                return;
            case "LogComplete":
                record(name, params);
                File stored = new File(data, "uploads/logs/" + params.get("fileName"));
                String total = params.get("totalBytes");
                if (stored.isFile() && String.valueOf(stored.length()).equals(total))
                {
                    send(ex, 200, "<StatusResult>OK</StatusResult>");
                }
                else
                {
                    send(ex, 200, "<StatusResult>" + (stored.isFile() ? "size mismatch: totalBytes " + total + ", stored " + stored.length()
                        : "no upload stored as logs/" + params.get("fileName")) + "</StatusResult>");
                }
                return;
            default:
                send(ex, 404, "");
        }
    }

    /** Stores the "file" part of a multipart/form-data POST under uploads/ by its "key" part. */
    private void upload(HttpExchange ex) throws Exception
    {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || at < 0)
        {
            send(ex, 400, "");
            return;
        }
        byte[] boundary = ("\r\n--" + type.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        buffer.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
        copy(ex.getRequestBody(), buffer);
        byte[] body = buffer.toByteArray();

        String key = null;
        byte[] file = null;
        // each part: boundary, CRLF, headers, CRLF CRLF, content, up to the next CRLF boundary
        for (int start = indexOf(body, boundary, 0); start >= 0;)
        {
            int headers = start + boundary.length + 2;
            int end = indexOf(body, boundary, headers);
            int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headers);
            if (end < 0 || content < 0 || content > end)
            {
                break;
            }
            String head = new String(body, headers, content - headers, StandardCharsets.ISO_8859_1);
            byte[] value = Arrays.copyOfRange(body, content + 4, end);
            if (head.contains("name=\"key\""))
            {
                key = new String(value, StandardCharsets.UTF_8);
            }
            else if (head.contains("name=\"file\""))
            {
                file = value;
            }
            start = end;
        }
        if (key == null || file == null)
        {
            send(ex, 400, "");
            return;
        }
        File target = new File(data, "uploads/" + key);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), file);
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("key", key);
        params.put("bytes", String.valueOf(target.length()));
        record("Upload", params);
        send(ex, 200, "<Response><ResponseCode>0</ResponseCode><BytesUploaded>" + target.length() + "</BytesUploaded></Response>");
    }

    /** Serves <data>/files/<path>. */
    private void files(HttpExchange ex) throws Exception
    {
        File file = new File(data, ex.getRequestURI().getPath().substring(1));
        if (!file.isFile())
        {
            send(ex, 404, "");
            return;
        }
        ex.sendResponseHeaders(200, file.length());
        try (InputStream in = new FileInputStream(file))
        {
            copy(in, ex.getResponseBody());
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (raw != null)
        {
            for (String pair : raw.split("&"))
            {
                if (!pair.isEmpty())
                {
                    int eq = pair.indexOf('=');
                    params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** Appends one line to requests.log: time, call name, then name=value pairs with line breaks escaped. */
    private synchronized void record(String name, Map<String, String> params) throws IOException
    {
        StringBuilder line = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()));
        line.append(' ').append(name);
        for (Map.Entry<String, String> param : params.entrySet())
        {
            line.append(' ').append(param.getKey()).append('=').append(param.getValue().replace("\r", "\\r").replace("\n", "\\n"));
        }
        try (FileWriter out = new FileWriter(new File(data, "requests.log"), true))
        {
            out.write(line.append('\n').toString());
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException
    {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException
    {
        if (body.length > 0)
        {
            ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] chunk = new byte[65536];
        for (int n; (n = in.read(chunk)) > 0;)
        {
            out.write(chunk, 0, n);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from)
    {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++)
        {
            for (int j = 0; j < pattern.length; j++)
            {
                if (data[i + j] != pattern[j])
                {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
