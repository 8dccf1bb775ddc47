SELECT user_id, username, password FROM tb_user WHERE username = ? AND password = ? AND isactive = 'Y'
