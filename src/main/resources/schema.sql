-- Esquema do banco, executado a cada conexão (ver model.facade.Conexao).
CREATE TABLE IF NOT EXISTS pesagem (
	id INT AUTO_INCREMENT PRIMARY KEY,
	codigo_lote VARCHAR(50) NOT NULL,
	bruto VARCHAR(20),
	data_hora TIMESTAMP NOT NULL
);

CREATE TABLE IF NOT EXISTS balanca (
	id INT AUTO_INCREMENT PRIMARY KEY,
	padrao INT NOT NULL,
	casa_decimal INT NOT NULL
);

CREATE TABLE IF NOT EXISTS usuario (
	login VARCHAR(50) PRIMARY KEY,
	senha VARCHAR(50) NOT NULL
);

-- Balança padrão com 2 casas decimais e o usuário inicial, só num banco novo.
INSERT INTO balanca (padrao, casa_decimal) SELECT 1, 2 WHERE NOT EXISTS (SELECT * FROM balanca);
INSERT INTO usuario (login, senha) SELECT 'admin', 'admin' WHERE NOT EXISTS (SELECT * FROM usuario);
