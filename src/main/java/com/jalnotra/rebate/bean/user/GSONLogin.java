/*
 * Static helpers that take an untyped result, and when it is a JSONLogin with non-null data, pull
 * one user field out as a string. Any other input, including null, gets a fixed fallback instead
 * of an exception. Only getAccount and isLoginSuccess also require a zero result code; the other
 * field getters read the data whenever it is present.
 */
package com.jalnotra.rebate.bean.user;

import com.jalnotra.rebate.bean.user.login.JSONLogin;
import com.jalnotra.rebate.util.ConstantCompat;

public class GSONLogin implements ConstantCompat{
	
	/**
	 * Returns an empty string for every input and does not inspect the result.
	 */
	public static String getError(Object result){
		return "";
	}
	
	public static String getAccount(Object result){
		if(result instanceof JSONLogin){
			// A login counts as valid only when getRetult() is 0 and the data block exists;
			// otherwise the account falls back to an empty string.
			if(((JSONLogin)result).getRetult() == 0 && ((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getUsername();
			}
		}
		return "";
	}
	


	public static boolean isLoginSuccess(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getRetult() == 0 && ((JSONLogin)result).getData() != null){
				return true;
			}
		}
		return false;
	}
	
	
	public static String getUserId(Object result){
		if(result instanceof JSONLogin){
			// Unlike getAccount, this checks only for data and ignores the result code, so a
			// response with a non-zero code but a data block still yields its user id.
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getUserid();
			}
		}
		return "";
	}
	
	
	public static String getUserSessionId(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getSessionid();
			}
		}
		return "";
	}
	
	public static String getUserName(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getNickname();
			}
		}
		return "";
	}
	
	public static String getUserAvatar(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getPhoto();
			}
		}
		return "";
	}
	
	public static String getUserTodayIncome(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				// Concatenating with an empty string turns the value into its string form; without
				// data the fallback is the literal "0.0".
				return ((JSONLogin)result).getData().getToday_income()+"";
			}
		}
		return "0.0";
	}
	
	public static String getUserInvitationCount(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getHad_invited_friends_count() +"";
			}
		}
		// Without data the fallback is "0", not "0.0", unlike the two income getters.
		return "0";
	}
	
	public static String getUserAllIncome(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getCurrent_amount()+"";
			}
		}
		return "0.0";
	}
	
	public static String getUserPhone(Object result){
		if(result instanceof JSONLogin){
			if(((JSONLogin)result).getData() != null){
				return ((JSONLogin)result).getData().getMobile();
			}
		}
		return "";
	}
	
	/**
	 * Returns an empty string for every input and does not inspect the result.
	 */
	public static String getUserQQ(Object result){
		return "";
	}
	

}
