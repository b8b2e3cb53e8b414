package com.dorvania.android.phone.model;

/**
 * Buyer profile. user_id is an int here, unlike the string ids in most other models.
 */
public class Buyer {
	
	/** 用户id */
	public int user_id;
	
	/** 用户名 */
	public String user_name;
	
	/** 用户昵称 */
	public String nickname;
	
	/** 用户全名 */
	public String fullname;
	
	/** 用户邮箱 */
	public String email;
	
	/** 用户头像 */
	public String user_pic;
	
	/** 买手简介/口味宣言 */
	public String slogan;
	
	/** 是否已经关注 */
	public boolean is_follow;
}
