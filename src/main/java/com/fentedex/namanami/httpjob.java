/*
 * Runs one HTTP request per call on a background thread named httpjob and hands the outcome back
 * on the main thread. _download or _poststring starts the request through _submit, which reads the
 * whole reply into memory. When the request ends, one posted runnable sets _success, _errormessage
 * and the response bytes together, then raises jobdone on the target module. _getstring and
 * _getinputstream read those bytes, so they belong after JobDone, and _release drops them.
 */
package com.fentedex.namanami;

import anywheresoftware.b4a.BA;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request. It runs off the main thread; its result is set on the job on the main thread
 * in the same step that raises JobDone(job) on the target module.
 */
public class httpjob {
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public String _contenttype = "";
public Object _target = null;
private byte[] _response = null;
/**
 * _targetmodule must be a Class with a public static processBA field holding a BA, because
 * _jobdone reads that field reflectively; the _ba argument is not kept.
 */
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
_submit(_link, "POST", _text.getBytes("UTF8"));
return "";
}
public String  _download(String _link) throws Exception{
_submit(_link, "GET", null);
return "";
}
public String  _getstring() throws Exception{
return new String(_response, "UTF8");
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.setObject(new java.io.ByteArrayInputStream(_response));
return _in;
}
public String  _release() throws Exception{
_response = null;
return "";
}
private void _submit(final String _link, final String _method, final byte[] _body) {
// The type is read here on the caller's thread, so changing _contenttype after the call does not
// affect a request already started.
final String _type = _contenttype.length() > 0 ? _contenttype : "application/x-www-form-urlencoded";
new Thread(new Runnable() {
public void run() {
boolean _ok = false;
String _error = "";
byte[] _data = new byte[0];
try {
HttpURLConnection _con = (HttpURLConnection) new URL(_link).openConnection();
_con.setRequestMethod(_method);
if (_body != null) {
_con.setDoOutput(true);
_con.setRequestProperty("Content-Type", _type);
OutputStream _out = _con.getOutputStream();
_out.write(_body);
_out.close();
}
int _status = _con.getResponseCode();
// Only statuses 200 to 299 count as success; for others the error body becomes the message, or,
// when that body is empty, the status and reason, such as 404 followed by the server's reason
// text.
_ok = _status >= 200 && _status < 300;
InputStream _in = _ok ? _con.getInputStream() : _con.getErrorStream();
if (_in != null) {
_data = _in.readAllBytes();
_in.close();
}
if (!_ok) {
_error = _data.length > 0 ? new String(_data, "UTF8") : _status + " " + _con.getResponseMessage();
}
_con.disconnect();
} catch (Exception e) {
_ok = false;
_error = e.getMessage() == null ? e.toString() : e.getMessage();
}
final boolean _fok = _ok;
final String _ferror = _error;
final byte[] _fdata = _data;
// Fields are written only inside this main-thread runnable, so JobDone handlers never see a
// half-filled job.
BA.handler.post(new Runnable() {
public void run() {
_success = _fok;
_errormessage = _ferror;
_response = _fdata;
_jobdone();
}
});
}
}, "httpjob").start();
}
private void _jobdone() {
try {
BA _targetba = (BA) ((Class<?>) _target).getField("processBA").get(null);
_targetba.raiseEvent(this, "jobdone", this);
} catch (ReflectiveOperationException e) {
throw new RuntimeException(e);
}
}
}
