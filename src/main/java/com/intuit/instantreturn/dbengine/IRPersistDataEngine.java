package com.intuit.instantreturn.dbengine;

import android.content.Context;

import com.intuit.instantreturn.InstantReturn;
import com.intuit.instantreturn.security.FileUtils;
import com.intuit.instantreturn.security.SecurityUtils;
import com.intuit.instantreturn.util.Log;
import com.intuit.instantreturn.vo.IRAuthVO;

import java.io.IOException;

import javax.crypto.Cipher;

/**
 *  IR Data engine persisting encrypted entries through the file based accessors 
*/
public class IRPersistDataEngine	{

	private Context context = null;
	private IRAuthVO authVO = null;
	
	/**
	 * Default Constructor without arguments
	 */
	public IRPersistDataEngine() {
		// The context comes from the application object. authVO and the cipher are set up only
		// when that object is an InstantReturn instance.
		context = InstantReturn.getIRApplicationContext();

		if(context != null && context instanceof InstantReturn)	{
			
			authVO = ((InstantReturn) context).getAuthVO();
			
			// No cipher is created without an encrypted auth id, and in that case saveEntry may
			// find none.
			if(authVO != null && authVO.getEncryptedAuthId() != null)
				SecurityUtils.createCipher(authVO.getEncryptedAuthId());
		}else
			Log.e("InstantReturn", "IRPersistDataAccessor.saveEntry - Invalid context");
	}

	/**
	 *  Save based on a persistable object
	 * @param keyAsFileName
	 * @param entity persist able object
	 */
	public void saveEntry(String keyAsFileName, Object entity){
		
		Cipher cipher = SecurityUtils.getEncryptionCipher();
		
		// Without an encryption cipher the entry is dropped silently, and the caller gets no
		// error.
		if(cipher != null)
			FileUtils.saveSecrets(context, keyAsFileName, cipher, entity);
		
	}

	/**
	 * Get persist object with a given key
	 * @param keyAsFileName
	 * @return
	 * @throws IOException
	 */
	public Object getEntry(String keyAsFileName) throws IOException{
		// Reads through FileUtils without the cipher check that saveEntry makes.
		return FileUtils.loadSecrets(context, keyAsFileName);
	}

	/**
	 * Remove a given key
	 * @param keyAsFileName
	 */
	public void removeEntry(String keyAsFileName){
		FileUtils.removeSecrets(context, keyAsFileName);
	}
}
