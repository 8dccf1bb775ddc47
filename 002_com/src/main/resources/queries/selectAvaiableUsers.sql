SELECT user_id, username, password FROM tb_user WHERE isactive = 'Y' ORDER BY username
