/*
 * Holds the localized phrases for letters and for header and footer text as interface constants.
 * Each value comes from one MainApp.getResourceString call made while the interface initializes,
 * in declaration order, and is fixed from then on. The initializers are method calls rather than
 * compile-time constants, so using classes read the fields at run time instead of inlining them.
 * If a lookup throws, the interface fails to initialize and every later access to it fails too.
 */
package emo.resource.common;

import com.sysafen.document.excel.sheet.powerpoint.docs.word.base.R;

import emo.main.MainApp;

/**
 * 应用程序共同使用的资源文本字符串
 * 
 * 
 */

public interface LetterStrings {
	/**
	 * The three attention fields read three distinct keys; attentionAl and attentionAlAttn differ
	 * only in the suffix after AT_AL_, so pick the field by its key, not by its name.
	 */
	String	attention			= MainApp.getResourceString(R.string.a0000_AT_AttentionText);
	String	attentionAl			= MainApp.getResourceString(R.string.a0000_AT_AL_AttentionText);
	String	attentionAlAttn		= MainApp.getResourceString(R.string.a0000_AT_AL_ATTNText);
	/**
	 * closing reads an ungrouped key, while the c-prefixed fields below each read one key from the
	 * AT_C_ family; a new entry in that family belongs among them with the same prefix.
	 */
	String	closing				= MainApp.getResourceString(R.string.a0000_AT_ClosingText);
	String	cBestRegards		= MainApp.getResourceString(R.string.a0000_AT_C_BestRegardsText);
	String	cWishes				= MainApp.getResourceString(R.string.a0000_AT_C_WishesText);
	String	cCordially			= MainApp.getResourceString(R.string.a0000_AT_C_CordiallyText);
	String	cLove				= MainApp.getResourceString(R.string.a0000_AT_C_LoveText);
	String	cRegards			= MainApp.getResourceString(R.string.a0000_AT_C_RegardsText);
	String	cRYours				= MainApp.getResourceString(R.string.a0000_AT_C_RYoursText);
	String	cRespectfully		= MainApp.getResourceString(R.string.a0000_AT_C_RespectfullyText);
	String	cSYours				= MainApp.getResourceString(R.string.a0000_AT_C_SYoursText);
	String	cSincerely			= MainApp.getResourceString(R.string.a0000_AT_C_SincerelyText);
	String	cCare				= MainApp.getResourceString(R.string.a0000_AT_C_CareText);
	String	cThank				= MainApp.getResourceString(R.string.a0000_AT_C_ThankText);
	String	cThanks				= MainApp.getResourceString(R.string.a0000_AT_C_ThanksText);
	String	cYours				= MainApp.getResourceString(R.string.a0000_AT_C_YoursText);
	/**
	 * Fields prefixed hf read the AT_HF_ family of keys and are listed after the ungrouped header
	 * key.
	 */
	String	header				= MainApp.getResourceString(R.string.a0000_AT_HeaderText);
	String	hfPage				= MainApp.getResourceString(R.string.a0000_AT_HF_PageText);
	String	hfAuthor			= MainApp.getResourceString(R.string.a0000_AT_HF_AuthorText);
	String	hfConfid			= MainApp.getResourceString(R.string.a0000_AT_HF_ConfidText);
	String	hfCreatedBy			= MainApp.getResourceString(R.string.a0000_AT_HF_CreatedByText);
	String	hfCreatedOn			= MainApp.getResourceString(R.string.a0000_AT_HF_CreatedOnText);
	String	hfSheetName			= MainApp.getResourceString(R.string.a0000_AT_HF_SheetNameText);
	String	hfFilename			= MainApp.getResourceString(R.string.a0000_AT_HF_FilenameText);
	String	hfFAndP				= MainApp.getResourceString(R.string.a0000_AT_HF_FAndPText);
	String	hfLastP				= MainApp.getResourceString(R.string.a0000_AT_HF_LastPText);
	String	hfLastS				= MainApp.getResourceString(R.string.a0000_AT_HF_LastSText);
	String	hfPageXY			= MainApp.getResourceString(R.string.a0000_AT_HF_PageXYText);
	/**
	 * Same layout as above: mailing reads an ungrouped key, and the m-prefixed fields read the
	 * AT_M_ family.
	 */
	String	mailing				= MainApp.getResourceString(R.string.a0000_AT_MailingText);
	String	mCertified			= MainApp.getResourceString(R.string.a0000_AT_M_CertifiedText);
	String	mConfidential		= MainApp.getResourceString(R.string.a0000_AT_M_ConfidentialText);
	String	mPersonal			= MainApp.getResourceString(R.string.a0000_AT_M_PersonalText);
	String	mRegistered			= MainApp.getResourceString(R.string.a0000_AT_M_RegisteredText);
	String	mSpecial			= MainApp.getResourceString(R.string.a0000_AT_M_SpecialText);
	String	mAirmail			= MainApp.getResourceString(R.string.a0000_AT_M_AirmailText);
	String	mFacsimile			= MainApp.getResourceString(R.string.a0000_AT_M_FacsimileText);
	String	mOvernight			= MainApp.getResourceString(R.string.a0000_AT_M_OvernightText);
	String	normal				= MainApp.getResourceString(R.string.a0000_AT_NormalText);
	/**
	 * rInitials and rLine read ungrouped keys that start with AT_R, unlike the rl fields, which
	 * read the AT_RL_ family.
	 */
	String	rInitials			= MainApp.getResourceString(R.string.a0000_AT_RInitialsText);
	String	rLine				= MainApp.getResourceString(R.string.a0000_AT_RLineText);
	String	rlReply				= MainApp.getResourceString(R.string.a0000_AT_RL_ReplyText);
	String	rlRe				= MainApp.getResourceString(R.string.a0000_AT_RL_REText);
	String	rlReference			= MainApp.getResourceString(R.string.a0000_AT_RL_ReferenceText);
	String	salutation			= MainApp.getResourceString(R.string.a0000_AT_SalutationText);
	String	sMom				= MainApp.getResourceString(R.string.a0000_AT_S_MomText);
	String	sSir				= MainApp.getResourceString(R.string.a0000_AT_S_SirText);
	String	sLadies				= MainApp.getResourceString(R.string.a0000_AT_S_LadiesText);
	String	sWhom				= MainApp.getResourceString(R.string.a0000_AT_S_WhomText);
	String	signature			= MainApp.getResourceString(R.string.a0000_AT_SignatureText);
	String	company				= MainApp.getResourceString(R.string.a0000_AT_CompanyText);
	String	subject				= MainApp.getResourceString(R.string.a0000_AT_SubjectText);
	/**
	 * sSubject reads AT_S_SubjectText, a different key from the AT_SubjectText read by subject, so
	 * the two may hold different text.
	 */
	String sSubject = MainApp.getResourceString(R.string.a0000_AT_S_SubjectText);
}
