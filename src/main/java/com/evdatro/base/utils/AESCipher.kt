/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, passing ciphertext around
 * as Base64 text. Encryption always uses the companion's fixed localToken key and localIv.
 * Decryption takes the key from the caller but reuses the same localIv. Output from encrypt
 * therefore decrypts only when the caller's key bytes equal localToken. One shared instance is
 * created lazily and returned by getInstance.
 */
package com.evdatro.base.utils

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESCipher {
    /**
     * Key and IV bytes use the platform default charset. AES needs a 16-, 24- or 32-byte key and
     * CBC needs a 16-byte IV, otherwise init throws. Base64.DEFAULT output contains line breaks.
     */
    fun encrypt(data: String): String = Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
        init(
            Cipher.ENCRYPT_MODE,
            getKeyFromBytes(localToken.toByteArray()),
            IvParameterSpec(localIv.toByteArray())
        )
    }.doFinal(data.toByteArray()).let { Base64.encodeToString(it, Base64.DEFAULT) }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * A wrong key typically fails with BadPaddingException rather than returning text. The
     * decrypted bytes become a string in the default charset.
     */
    fun decrypt(encryptedData: String, key: String): String =
        Base64.decode(encryptedData, Base64.DEFAULT).let {
            Cipher.getInstance("AES/CBC/PKCS7Padding").apply {
                init(
                    Cipher.DECRYPT_MODE,
                    getKeyFromBytes(key.toByteArray()),
                    IvParameterSpec(localIv.toByteArray())
                )
            }.doFinal(it)
        }.let { kotlin.text.String(it) }

    fun getKeyFromBytes(keyBytes: ByteArray): SecretKey = SecretKeySpec(keyBytes, "AES")

    companion object {
        private const val localToken = "AES_KEY_PLACEHOLDER_32_BYTES_XXX"
        private const val localIv = "1954682168745975"

        @get:JvmName("lazyInstance")
        private val instance: AESCipher by lazy { AESCipher() }
        fun getInstance(): AESCipher {
            return instance
        }
    }
}
